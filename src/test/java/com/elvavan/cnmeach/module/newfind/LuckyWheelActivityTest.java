/*
 * Checks the lucky wheel against a fresh StandinServer: the stake, the prize, and the refusal when
 * gold is short. Unlike the marry tests, it signs in by putting the account into App.myAccount and
 * creating TalreraService. It then waits for the XMPP adapter to report that it is logged in. spin
 * credits gold, waits for the wheel page to show that gold, and taps the wheel. The tests then
 * read the dialog's text through texts and compare the gold on the server with the gold on screen.
 */
package com.elvavan.cnmeach.module.newfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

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

/** Lucky wheel: the page from the server, a stake paid in gold that spins to a prize, refused when gold is short. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelActivityTest {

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
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // The credentials must be in App.myAccount before the service is created; the wait below
        // confirms it logged in.
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round advances the looper by 100 ms and sleeps 50 ms of real time; 200 rounds give
        // about 10 s of real waiting.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    LuckyWheelActivity spin(long gold) throws Exception {
        // The page must show exactly this credited amount before the spin is tapped.
        store.credit("alice", gold);
        LuckyWheelActivity screen = Robolectric.buildActivity(LuckyWheelActivity.class).setup().get();
        waitFor(() -> String.valueOf(gold).equals(((TextView) screen.findViewById(R.id.tv_gold)).getText().toString()));
        ViewGroup wheel = screen.findViewById(R.id.wheelSurfView);
        // The wheel view's last child is clicked as the spin control.
        wheel.getChildAt(wheel.getChildCount() - 1).performClick();
        return screen;
    }

    @Test
    public void aStakeIsPaidAndTheWheelStopsOnThePrize() throws Exception {
        LuckyWheelActivity screen = spin(100);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("恭喜，获得"));
        // The regex uses (?s) so that . also matches line breaks, and it keeps only the digits in
        // 恭喜，获得N金币X1. For 恭喜，获得20金币X1 the prize is 20.
        int prize = Integer.parseInt(shown.replaceAll("(?s).*恭喜，获得(\\d+)金币X1.*", "$1"));
        // A 100-gold start leaves 90 after the stake, so the balance is 90 plus the prize. A prize
        // of 20 gives 110, on the server and on screen.
        assertEquals(90 + prize, store.get("alice").gold);
        assertEquals(String.valueOf(90 + prize), ((TextView) screen.findViewById(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void tooLittleGoldIsRefusedAndNothingSpins() throws Exception {
        spin(5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足"));
        // The refused spin takes no gold, so the server still holds 5.
        assertEquals(5, store.get("alice").gold);
    }

    static String texts(android.view.View v) {
        // Starts with the view's own text if it is a TextView, and with an empty string otherwise.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        // Appends every child's text depth first, so all of the dialog's texts come out as one
        // string in tree order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
