/*
 * Drives LiTangActivity under Robolectric against the StandinServer. Setup gives 20001 seven gold
 * and builds a couple sharing marryid m1, then signs 20001 in through TalreraService. It waits
 * until the gold reaches the vcard, which marks the session as ready. tapTheWedding opens the
 * auditorium and clicks its single row. Each test then checks one of two outcomes: an invitation
 * request stored on the server with its toast, or, when 20001 is already invited, the intent that
 * starts WeddingHallActivity.
 */
package com.elvavan.cnmeach.module.auditorium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;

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

/** The auditorium: the weddings being held; the invited enter the hall, others ask the couple for an invitation (GET_INVICATION). */
@RunWith(RobolectricTestRunner.class)
public class LiTangActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        // The key goes into both the system property and the app settings so the server and the
        // client encrypt with the same key; commit() writes synchronously, so the service reads
        // these values when it logs in.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Only the login account gets gold, so seeing the value 7 on the vcard later shows that
        // this account's profile has arrived.
        store.create("20001", "secret1").gold = 7;
        for (String[] u : new String[][]{{"20002", "husband"}, {"20003", "wife"}}) {
            store.create(u[0], "secret1").profile.put("marryid", "m1");
            store.get(u[0]).profile.put("marryrole", u[1]);
        }
        // tapTheWedding waits for exactly one row, so this setup must produce a single listed
        // wedding for m1.
        store.get("20002").profile.put("wedding", "1");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // EventBus.getDefault() is a process-wide singleton, so without this unregister a service
        // from an earlier test would also handle this test's events.
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Login is asynchronous; nothing below may touch the server session until the gold has
        // come back.
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls at most 500 times, each with a 20 ms sleep and 20 ms of main-looper time, so it gives
     * up after about 10 s. Server replies come from other threads and are posted to the main
     * looper, so the looper must be idled for them to run. The final assert checks the condition
     * once more, so a timeout fails the test instead of returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** Opens the auditorium and taps the one wedding being held. */
    Activity tapTheWedding() throws Exception {
        Activity screen = Robolectric.buildActivity(LiTangActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, and the click goes to
        // litang_item_layout inside it, not to a ListView item click.
        list.getAdapter().getView(0, null, list).findViewById(R.id.litang_item_layout).performClick();
        return screen;
    }

    @Test
    public void anUninvitedGuestAsksTheCoupleForAnInvitation() throws Exception {
        tapTheWedding();
        // The server records the request on the asker's profile under the key invitereq. followed
        // by the marriage id.
        waitFor(() -> store.get("20001").profile.containsKey("invitereq.m1"));
        waitFor(() -> ShadowToast.getLatestToast() != null && App.ctx.getString(R.string.string_dialog_invitation_msg)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()));
        // This builds a new auditorium screen for the same user and marriage, so the server
        // refuses the request and the toast changes to the already-asked text.
        tapTheWedding(); // asking again: the server answers 104, already asked
        waitFor(() -> "你已经申请过请帖了".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()));
    }

    @Test
    public void anInvitedGuestEntersTheWeddingHall() throws Exception {
        // Setting the invited flag before the tap is what turns the tap into entering the hall.
        store.get("20001").profile.put("invited.m1", "1");
        Intent next = shadowOf(tapTheWedding()).getNextStartedActivity();
        assertEquals(WeddingHallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("marryId"));
    }
}
