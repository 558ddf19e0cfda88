/*
 * Checks that the medal list and the medal count on the 更多 tab agree with what the server says was
 * earned. Each test signs 20001 in against a fresh StandinServer that offers one recharge package.
 * It runs recharge through the wallet and, for the paid case, marks the order paid on the server
 * side. It then opens MainActivity's 更多 tab and reaches MedalActivity from it. The registration
 * medal is lit in both tests, so the count is 1 without a paid recharge and 2 with one.
 */
package com.elvavan.cnmeach.module.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.wallet.NewRechargeGoogleActivity;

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

/** My medals: every medal of the server, the ones I earned (registering; 1000 gold of paid recharges) marked lit, counted alike on the 更多 tab. */
@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {

    /**
     * The current test's server store; recharge also uses it to mark the order paid.
     */
    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        // The one package the wallet must list; recharge waits for exactly one entry.
        store.charges.put("c1000", new long[] {1000, 100});
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Gold 7 on my vcard shows the sign-in is complete.
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 s, before assertTrue fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** Recharges 1000 gold from the wallet's alipay entry: the order goes out unpaid; paid, if so, by the payment side before paying again. */
    void recharge(boolean paid) throws Exception {
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        ListView packages = (ListView) wallet.findViewById(R.id.lv_recharge);
        // The adapter is checked for null first, since the list is read before the server's
        // packages may have arrived.
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 1);
        wallet.findViewById(R.id.alipay_layout).performClick();
        NewRechargeGoogleActivity page = Robolectric.buildActivity(NewRechargeGoogleActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.btn_recharge_pay).performClick();
        // The first attempt is refused because the order is unpaid, and the toast shows the
        // failure text followed by 402.
        waitFor(() -> (App.ctx.getString(R.string.string_page_recharge_fail) + "402").equals(ShadowToast.getTextOfLatestToast()));
        if (!paid) return;
        // The first order key is taken as the one this recharge just placed, and the server is
        // told it is paid.
        store.markPaid(store.orders.keySet().iterator().next());
        page.findViewById(R.id.btn_recharge_pay).performClick();
        // With the order paid, the second attempt succeeds and the page closes.
        waitFor(page::isFinishing);
    }

    /** The 更多 tab's medal count, then its medal entry's screen once the list is in. */
    MedalActivity openFromTheMoreTab(String count) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MORE).performClick();
        // tv_medal is checked for null before its text is read, because the tab's content may not
        // be built yet.
        waitFor(() -> main.findViewById(R.id.tv_medal) != null && count.equals(((TextView) main.findViewById(R.id.tv_medal)).getText().toString()));
        main.findViewById(R.id.ll_medal).performClick();
        MedalActivity screen = Robolectric.buildActivity(MedalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.plain_list);
        // The list is complete at two entries, whether or not those medals are lit.
        waitFor(() -> list.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void aPaidRechargeLightsTheMedalOnBothScreens() throws Exception {
        recharge(true);
        MedalActivity screen = openFromTheMoreTab("2");
        ListView list = screen.findViewById(R.id.plain_list);
        // Each row is the medal's name, with （已点亮） when earned, then a newline and its condition.
        assertEquals("新人（已点亮）\n完成注册", list.getAdapter().getItem(0));
        assertEquals("土豪（已点亮）\n累计充值1000金币", list.getAdapter().getItem(1));
        assertEquals("勋章 2", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }

    @Test
    public void anUnpaidRechargeLightsNoMedal() throws Exception {
        recharge(false);
        MedalActivity screen = openFromTheMoreTab("1");
        // Without payment the recharge medal shows its name with no lit mark.
        assertEquals("土豪\n累计充值1000金币", ((ListView) screen.findViewById(R.id.plain_list)).getAdapter().getItem(1));
        // The header counts lit medals and matches the tab's 1.
        assertEquals("勋章 1", ((TextView) screen.findViewById(R.id.plain_text)).getText().toString());
    }
}
