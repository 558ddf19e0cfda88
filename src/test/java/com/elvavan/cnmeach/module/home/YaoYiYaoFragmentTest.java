/*
 * Tests the shake on tab 0 of the home screen against StandinServer. The setup seeds alice with 40
 * gold, prices the card at 15, adds a male user bob, and signs the service in as alice directly.
 * buyCardFromTheShake takes the refused first shake through the purchase offer into the buy
 * screen. After that, shake() can meet someone, optionally after picking a sex in the picker
 * dialog.
 */
package com.elvavan.cnmeach.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Shake to meet someone on tab 0 of the home screen: it needs a fate card, which the shake offers to buy when none is held. */
@RunWith(RobolectricTestRunner.class)
public class YaoYiYaoFragmentTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.credit("alice", 40);
        // The card costs 15 of alice's 40 gold, so 25 remain after one purchase, as the first test
        // checks.
        store.prices.put("PROP_CARD_HEART.30", 15L);
        Store.Account bob = store.create("bob", "pw");
        bob.profile.put("sex", "male");
        bob.profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // The service is created directly from the stored account name and password rather than by
        // a login broadcast; the wait ends once its adapter reports logged in.
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds, each running 100 ms of main looper first and then sleeping 50 ms. That
        // is about 10 s of real time and 20 s of looper time before the final assert.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * Each id given is clicked in the sex picker dialog, in order; with no ids the shake uses the
     * screen's default choice.
     */
    Activity shake(int... sexChoice) {
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        for (int choice : sexChoice) {
            home.findViewById(R.id.iv_yaoyiyao_sex).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        }
        // The shake goes to the server and its answer arrives later, so callers must wait for it.
        home.findViewById(R.id.iv_yaoyiyao_phone).performClick();
        return home;
    }

    /** No card: the shake offers it; "购买" opens its purchase, where the card is bought. */
    void buyCardFromTheShake() throws Exception {
        Activity home = shake();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog // the offer the answer "no cards left" opens
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("缘分卡已用完"));
        // The refused shake leaves the card's nick empty.
        assertEquals("", ((TextView) home.findViewById(R.id.tv_yaoyiyao_nick)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the purchase screen the tap starts is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent, the purchase screen, is handed to the mall test's buy helper along
        // with the card's id.
        PropsBuyPropActivityTest.buy(shadowOf(home).getNextStartedActivity(), "PROP_CARD_HEART.30");
    }

    @Test
    public void aBoughtCardGivesAShakeWhoseCardOpensThatUsersProfile() throws Exception {
        buyCardFromTheShake();
        // 40 − 15 = 25, so the card was paid for on the server.
        assertEquals(25, store.get("alice").gold);
        Activity home = shake();
        TextView nick = home.findViewById(R.id.tv_yaoyiyao_nick);
        waitFor(() -> "Bob".equals(nick.getText().toString()));
        home.findViewById(R.id.ll_yaoyiyao_card).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), profile.getComponent().getClassName());
        // The profile receives bob as a User whose jid is the account name followed by @mk.
        assertEquals("bob@mk", ((User) profile.getSerializableExtra("user")).getJid());
    }

    @Test
    public void choosingWomenMeetsOnlyAWoman() throws Exception {
        // bob is male, so a female choice can only match carol.
        store.create("carol", "pw").profile.putAll(java.util.Map.of("sex", "female", "nick", "Carol"));
        buyCardFromTheShake();
        TextView nick = shake(R.id.btn_yaoyiyao_female).findViewById(R.id.tv_yaoyiyao_nick);
        // Waits for any nick, then checks it exactly, so meeting bob fails on the assert rather
        // than timing out.
        waitFor(() -> nick.getText().length() > 0);
        assertEquals("Carol", nick.getText().toString());
    }
}
