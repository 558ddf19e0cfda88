package com.elvavan.cnmeach.module.newfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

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

import standin.server.StandinServer;
import standin.server.Store;

/** Who has seen me: the list for a VIP; others see how many opened it and the way to the VIP centre. */
@RunWith(RobolectricTestRunner.class)
public class VisitActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        Store.Account alice = store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bob");
        alice.visitors.add("bob");
        alice.profile.put("visit.bob", String.valueOf(System.currentTimeMillis() / 1000));
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void aVipSeesWhoVisited() throws Exception {
        store.prices.put("VIP_VIP1.30", 60L);
        store.credit("alice", 60);
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("VIP1"), "VIP_VIP1.30");
        VisitActivity screen = Robolectric.buildActivity(VisitActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_visit);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void othersAreSentToTheVipCentre() throws Exception {
        VisitActivity screen = Robolectric.buildActivity(VisitActivity.class).setup().get();
        View open = screen.findViewById(R.id.ll_visit_open_vip);
        waitFor(() -> open.getVisibility() == View.VISIBLE);
        assertEquals("已有0人开通了查看访客", ((TextView) screen.findViewById(R.id.tv_visit_buyers)).getText().toString());
        screen.findViewById(R.id.btn_visit_open_vip).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elvavan.cnmeach.module.mall.VipCenterActivity", next.getComponent().getClassName());
    }
}
