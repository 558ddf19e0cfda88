/*
 * Checks the rich list against spending made through the app itself. The setup seeds three
 * accounts and a gift g1 priced 30, resets the EventBus, starts the service and signs in as 20001
 * with 100 gold. The test sends g1 to 20002 through the mall and waits for the success toast. It
 * then opens the ranking with type 1 and expects 20001 on top with 30 spent.
 */
package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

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

import net.dalrira.Gifts;
import net.dalrira.RankingUser;

/** The global ranking a notice opens with type 1: the rich list, ordered and labelled by what each spent on gifts and purchases. */
@RunWith(RobolectricTestRunner.class)
public class GlobalRankActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        // The server and the app's settings get the same key.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 100;
        store.get("20001").profile.put("nick", "tuhao");
        store.create("20002", "secret1");
        store.create("20003", "secret1");
        // 30 is both what 20001 pays and the value the rich list later shows.
        store.prices.put("g1", 30L);
        store.catalogue.put("g1", "rose");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        // Started after any old instance is taken off the bus, so only this test's service
        // receives events.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Gold 100 in the vcard shows that the sign-in and the account's data have arrived.
        waitFor(() -> "100".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round gives server threads 20 ms of real time and the main looper 20 ms, for up to
        // 500 rounds; then it asserts.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void typeOneOpensTheRichListRichestFirst() throws Exception {
        // 20001 gives 20002 a rose from the mall: 20001 spends 30 gold, 20002 gets 30 glamour
        waitFor(() -> App.dbUtil.loadCurGiftById("g1") != null);
        User to = new User("20002@mk");
        to.setSex("1");
        // Opens page 0 of the mall with 20002 as the receiver.
        AllMallMainActivity mall = Robolectric.buildActivity(AllMallMainActivity.class,
                new Intent(App.ctx, AllMallMainActivity.class).putExtra("page", 0).putExtra("user", to)).setup().get();
        // The grid's first item is the only gift seeded, g1, and it is sent through the screen's
        // own button callback.
        mall.onSendGiftButtonClickCallback((Gifts) ((GridView) mall.findViewById(R.id.props_mall_page)).getAdapter().getItem(0), false, false);
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString()
                        .startsWith(App.ctx.getString(R.string.string_send_successfully)));
        // Type 1 selects the rich list, as the selected rich tab below confirms.
        GlobalRankActivity screen = Robolectric.buildActivity(GlobalRankActivity.class,
                new Intent(App.ctx, GlobalRankActivity.class).putExtra("type", 1)).setup().get();
        ListView list = screen.findViewById(R.id.lv_rank);
        // All three accounts are ranked, including those who spent nothing.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(screen.findViewById(R.id.tv_rank_rich).isSelected());
        assertEquals("tuhao", ((RankingUser) list.getAdapter().getItem(0)).getNick());
        // The row's tv_age view carries the amount spent: 30 for the one rose.
        assertEquals("30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_age)).getText().toString());
    }
}
