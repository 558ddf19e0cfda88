/*
 * Checks the visitors screen of VisitActivity against StandinServer with two signed-in users. In
 * the VIP case, the second user's raw socket first visits the profile, the app's user then buys
 * VIP through the mall helpers, and only after that is the screen built, so its request finds both
 * the visit and the VIP. Without VIP, the screen shows a buyers count and a button leading to
 * VipCenterActivity.
 */
package com.elvavan.cnmeach.module.newfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMainTest;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** Who has seen me: the list for a VIP; others see how many opened it and the way to the VIP centre. */
@RunWith(RobolectricTestRunner.class)
public class VisitActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        ChatMainTest.signIn(); // alice through the app, bob on a client socket of his own
        store = StandinServer.store();
    }

    @After
    public void stop() throws Exception {
        ChatMainTest.stop();
    }

    /**
     * Polls up to 200 times. Each round advances the paused main looper by 100 ms of clock and
     * sleeps 50 ms so network threads can deliver, about 10 s of real time in all. The final
     * assertTrue fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void aVipSeesWhoVisited() throws Exception {
        // bob's client opens alice's profile, as the app asks for a vCard
        ChatMainTest.bobOut.write("<iq type='get' id='v1' to='vcard2'><query xmlns='jabber:iq:moblove:uservcard2'><username>alice</username></query></iq>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Waiting for the reply's closing tag keeps the visit ahead of the purchase and of the
        // screen's own request.
        ChatMainTest.bobReads("</iq>");
        // Price and credit are both 60, so the balance covers the purchase exactly.
        store.prices.put("VIP_VIP1.30", 60L);
        store.credit("alice", 60);
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("VIP1"), "VIP_VIP1.30");
        VisitActivity screen = Robolectric.buildActivity(VisitActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_visit);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates its rows only on layout, so without measure and layout
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void othersAreSentToTheVipCentre() throws Exception {
        VisitActivity screen = Robolectric.buildActivity(VisitActivity.class).setup().get();
        View open = screen.findViewById(R.id.ll_visit_open_vip);
        // The section turns visible only once the server has answered, so the count is read after
        // the wait. This test buys nothing, and the text expects zero.
        waitFor(() -> open.getVisibility() == View.VISIBLE);
        assertEquals("已有0人开通了查看访客", ((TextView) screen.findViewById(R.id.tv_visit_buyers)).getText().toString());
        screen.findViewById(R.id.btn_visit_open_vip).performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // read from the intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elvavan.cnmeach.module.mall.VipCenterActivity", next.getComponent().getClassName());
    }
}
