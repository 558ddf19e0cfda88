/*
 * Runs PlazaSendActivity end to end against StandinServer. signIn starts the server, points
 * App.settings at its distributor port, creates the accounts and starts TalreraService, then waits
 * until the vcard's jid shows the login finished. Each test seeds gold in both the server store
 * and App.myVcard, drives the screens by clicks, and polls with waitFor until the asynchronous
 * outcome shows up in the store, the vcard, a dialog or a toast. stop shuts the server after every
 * test, so the next setup starts it again.
 */
package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Posting to the plaza: a text mentioning a user found by nick is paid in gold; too little gold offers a recharge. */
@RunWith(RobolectricTestRunner.class)
public class PlazaSendActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key goes to StandinServer through a system property and to the app through
        // App.settings, so both ends are configured alike.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bobby");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // Both are reset so nothing from an earlier test survives. With a fresh User the jid is
        // empty until this login fills it, so the wait at the end of setup cannot pass early.
        App.serverInfo = null;
        App.myVcard = new User();
        // Creating the service starts the sign-in with the account set just above; the wait then
        // holds setup until the jid "alice@mk" arrives.
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> "alice@mk".equals(App.myVcard.getJid()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls for up to 10 s. Each round runs 100 ms of posted main-looper work and then sleeps 20
     * ms of real time so network threads can move. The condition is checked once more in the
     * assert, so a timeout fails the test there.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    @Test
    public void aPostMentioningAUserFoundByNickIsPublishedAndPaid() throws Exception {
        // The gold is set in the store, which the server charges, and in the vcard, which the
        // screen checks before it sends. 500 here ends at 300 below, so the post costs 200.
        store.credit("alice", 500);
        App.myVcard.setMyGold("500");
        ActivityController<PlazaSendActivity> send = Robolectric.buildActivity(PlazaSendActivity.class).setup();
        send.get().findViewById(R.id.plaza_send_select_user).performClick();
        // Robolectric does not launch the picker, so the test builds PlazaSelectUserActivity
        // itself from the intent captured for the result.
        Intent pick = shadowOf(send.get()).getNextStartedActivityForResult().intent;
        PlazaSelectUserActivity select = Robolectric.buildActivity(PlazaSelectUserActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.select_user_search)).setText("Bob");
        // Search results arrive asynchronously. The idle after the wait lets the list refresh
        // before its first row is built and clicked.
        waitFor(() -> select.searchResults.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        select.searchRefreshView.getRefreshableView().getAdapter().getView(0, null, select.searchRefreshView)
                .performClick();
        assertTrue(select.isFinishing());
        // The picker's result intent is handed back under the same request intent, as if the
        // picker had returned to the send screen.
        shadowOf(send.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The screen shows the nick, while the stored post keeps bob's jid (checked below).
        assertEquals("@Bobby", ((TextView) send.get().findViewById(R.id.plaza_send_at)).getText().toString());

        ((EditText) send.get().findViewById(R.id.plaza_send_content)).setText("hello everyone");
        send.get().findViewById(R.id.plaza_send_button).performClick();
        // The screen finishes only once the server has accepted the post, so the store can be read
        // straight after.
        waitFor(() -> send.get().isFinishing());
        Map<String, String> post = store.posts.get(0);
        assertEquals("hello everyone", post.get("body"));
        assertEquals("bob@mk", post.get("at"));
        // 500 credited and 300 left means the server charged 200, and the vcard was updated to the
        // same figure.
        assertEquals(300, store.get("alice").gold);
        assertEquals("300", App.myVcard.getMyGold());
    }

    @Test
    public void tooLittleGoldShowsTheRechargePromptAndPostsNothing() throws Exception {
        // 100 is below the 200 a post costs, so the refusal comes from the screen without a round
        // trip. That is why one idle is enough and no waitFor is needed.
        store.credit("alice", 100);
        App.myVcard.setMyGold("100");
        PlazaSendActivity send = Robolectric.buildActivity(PlazaSendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.plaza_send_content)).setText("hello");
        send.findViewById(R.id.plaza_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(send.getString(R.string.string_no_money_alert)));
        assertTrue(store.posts.isEmpty());
    }

    @Test
    public void theServerRefusesAPostItsBalanceCannotPay() throws Exception {
        // Only the vcard claims 500 and the store is never credited here. The screen's own check
        // passes, and the refusal and its toast come from the server.
        App.myVcard.setMyGold("500");
        PlazaSendActivity send = Robolectric.buildActivity(PlazaSendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.plaza_send_content)).setText("hello");
        send.findViewById(R.id.plaza_send_button).performClick();
        waitFor(() -> "金币不足，发布失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The send button is enabled again after the refusal, so the user can retry.
        assertTrue(send.findViewById(R.id.plaza_send_button).isEnabled());
        assertTrue(store.posts.isEmpty());
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView. Each child of a group
     * is followed by '|', and a leaf that is not a TextView adds nothing. For example, a group
     * holding TextViews "A" and "B" gives "A|B|". Callers use contains, so the separators never
     * matter.
     */
    public static String texts(android.view.View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }
}
