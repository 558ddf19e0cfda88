/*
 * Tests points transfer end to end: PointsTransferActivity looks up the target id and asks for
 * confirmation naming the user found. StandinServer then moves points between the two seeded
 * accounts, or refuses when the balance is short. transfer() drives the screen through both
 * dialogs and returns the text of the last one. waitFor polls by sleeping and advancing the main
 * looper. Both helpers are static so the wallet tests reuse them after their own sign-in.
 */
package com.elvavan.cnmeach.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Points transfer: the target is looked up, the transfer confirmed and done on the server; too few points are refused there. */
@RunWith(RobolectricTestRunner.class)
public class PointsTransferActivityTest {

    /**
     * Store of the server started in signIn; read after a transfer to check both balances.
     */
    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("200001", "secret1").profile.put("points", "2500");
        store.create("200002", "secret1").profile.put("nick", "bob");
        // App.isUIDialogShowing is static state shared across tests; it is reset before this
        // test's flow shows its dialogs.
        App.isUIDialogShowing = false;
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "200001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 200 times. Each round sleeps 50 ms of real time for the session threads, then
     * advances the main looper's clock by 50 ms so posted UI work runs, about 10 seconds in all.
     * The final assertTrue checks the condition again, so a timeout fails the test instead of
     * returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** Fills the form, presses transfer and confirms the question about the user found; returns the dialog shown last. */
    static String transfer(String points) throws Exception {
        PointsTransferActivity screen = Robolectric.buildActivity(PointsTransferActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_uid)).setText("200002");
        ((EditText) screen.findViewById(R.id.edit_point)).setText(points);
        screen.findViewById(R.id.button_transfer_points).performClick();
        // The target lookup goes to the server, so the confirmation dialog appears only after a
        // round trip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The question must name the user the lookup found, the nick seeded for 200002.
        assertTrue(message(confirm).contains("bob"));
        // bt_left is the button that confirms in this dialog.
        confirm.findViewById(R.id.bt_left).performClick();
        // The result dialog replaces the confirmation; waiting for a different latest dialog keeps
        // the question from being read as the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        return message(ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the text of a dialog with an R.id.msg view; a dialog without one gives null from
     * findViewById and a NullPointerException here.
     */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void aTransferMovesThePointsToTheUserFound() throws Exception {
        String shown = transfer("2000");
        // The success text is formatted from the resource with the target's nick, its id and the
        // amount.
        assertEquals(String.format(App.ctx.getString(R.string.string_transfer_points_transfer_success_msg), "bob", "200002", 2000L), shown);
        // 2500 - 2000 leaves 500 with the sender; the receiver, who had no points entry, now holds
        // 2000.
        assertEquals("500", store.get("200001").profile.get("points"));
        assertEquals("2000", store.get("200002").profile.get("points"));
    }

    @Test
    public void aTransferOverTheBalanceShowsTheNotEnoughPointsMessage() throws Exception {
        assertEquals(App.ctx.getString(R.string.string_transfer_points_no_enough_point_tip), transfer("3000"));
        assertEquals("2500", store.get("200001").profile.get("points"));
        // 3000 exceeds the 2500 balance, so both sides stay as seeded and the receiver still has
        // no points entry at all.
        assertEquals(null, store.get("200002").profile.get("points"));
    }
}
