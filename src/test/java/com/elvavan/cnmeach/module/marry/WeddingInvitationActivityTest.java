/*
 * Checks the screens that load a couple by marriage id: the wedding invitation and another
 * couple's love home. The setup marries 20002 (romeo, husband) and 20003 (juliet, wife) directly
 * in the store under marryid m1, with no proposal flow. An unrelated account, 20001, is the one
 * signed in. The first test follows the invitation to the wedding hall, and the second shows what
 * an unknown id does.
 */
package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** A wedding invitation and a love home: the couple comes from the server's marriage (ACTION_REQUEST_MARRY_STATUS). */
@RunWith(RobolectricTestRunner.class)
public class WeddingInvitationActivityTest {

    /**
     * The current test's server store, set in start.
     */
    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        // Both spouses share m1, the id the invitation asks the server for.
        marry(store.create("20002", "secret1"), "romeo", "husband");
        marry(store.create("20003", "secret1"), "juliet", "wife");
        // The signed-in user is credited 7 gold, the value waited for below to know that the
        // sign-in finished.
        store.credit("20001", 7);
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus(); // its poster may be stuck from the last test
        if (TalreraService.instance != null) { // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        }
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    /**
     * Writes the profile fields the marriage screens are checked against: nick, the shared marryid
     * and the role.
     */
    static void marry(Store.Account a, String nick, String role) {
        a.profile.put("nick", nick);
        a.profile.put("marryid", "m1");
        a.profile.put("marryrole", role);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void invitationShowsTheCoupleAndLeadsToTheWeddingHall() throws Exception {
        Activity screen = Robolectric.buildActivity(WeddingInvitationActivity.class,
                new Intent(App.ctx, WeddingInvitationActivity.class).putExtra("marryId", "m1")).setup().get();
        TextView couple = screen.findViewById(R.id.marry_couple);
        // startsWith leaves room for text after the names; the husband's name comes first.
        waitFor(() -> couple.getText().toString().startsWith("romeo ❤ juliet"));
        screen.findViewById(R.id.marry_action_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeddingHallActivity.class.getName(), next.getComponent().getClassName());
        // The hall must receive the same marryId the invitation was opened with.
        assertEquals("m1", next.getStringExtra("marryId"));
    }

    @Test
    public void anUnknownLoveHomeSaysSoAndShowsNoCouple() throws Exception {
        Activity screen = Robolectric.buildActivity(CheckOtherMarryHomeActivity.class,
                new Intent(App.ctx, CheckOtherMarryHomeActivity.class).putExtra("getMarryId", "nope")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast shows string_marry_info in the text view inside the toast's own view.
        assertEquals(App.ctx.getString(R.string.string_marry_info),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // No couple is shown, so the text stays empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.marry_couple)).getText().toString());
    }
}
