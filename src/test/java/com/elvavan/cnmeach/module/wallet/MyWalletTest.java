/*
 * Checks the wallet's recharge flow against StandinServer: one package, c60, is seeded in the
 * server's charges table, and the wallet lists it. Tapping the package opens ChargeComfirmActivity
 * with the item. The Alipay entry leads to NewRechargeGoogleActivity, whose pay button creates an
 * order that the server leaves unpaid. signIn logs account 20001 in before each test and stop
 * shuts the server down. open() waits for exactly one list row, so seeding a second package would
 * make it time out.
 */
package com.elvavan.cnmeach.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.Map;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.RechargeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The wallet: the recharge packages come from the stand-in; paying from an entry submits an order, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    /**
     * Kept from signIn so the payment test can read the orders and gold the server recorded.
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
        store.create("20001", "secret1");
        // The only package; its id must match the "c60" the Alipay test expects, and its first
        // number comes back as the item's gold, "60".
        store.charges.put("c60", new long[] {60, 6});
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        PointsTransferActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static MyWallet open() throws Exception {
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        ListView list = (ListView) wallet.findViewById(R.id.lv_recharge);
        // The list is filled after a server round trip, so the adapter may still be null at first;
        // waiting for exactly one row also shows the seeded package is the only one.
        PointsTransferActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return wallet;
    }

    @Test
    public void theRechargeListShowsAndAnItemOpensItsConfirmation() throws Exception {
        MyWallet wallet = open();
        ListView list = (ListView) wallet.findViewById(R.id.lv_recharge);
        // performItemClick needs a row view; building row 0 through the adapter gives the listener
        // what a real tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ChargeComfirmActivity.class.getName(), next.getComponent().getClassName());
        // The confirmation screen receives the package as a serializable RechargeItem under
        // "item".
        assertEquals("60", ((RechargeItem) next.getSerializableExtra("item")).getGold());
    }

    @Test
    public void payingFromTheAlipayEntrySubmitsAnOrderThatStaysUnpaid() throws Exception {
        MyWallet wallet = open();
        wallet.findViewById(R.id.alipay_layout).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals("c60", next.getStringExtra("id"));
        NewRechargeGoogleActivity page = Robolectric.buildActivity(NewRechargeGoogleActivity.class, next).setup().get();
        page.findViewById(R.id.btn_recharge_pay).performClick();
        // The expected toast is the failure string with the code 402 appended, the reply for an
        // order that was not paid.
        String fail = App.ctx.getString(R.string.string_page_recharge_fail) + "402";
        PointsTransferActivityTest.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // Only one order exists, so the first value of the orders map is the one just submitted.
        Map<String, String> order = store.orders.values().iterator().next();
        assertEquals("20001", order.get("username"));
        assertEquals("c60", order.get("product"));
        assertEquals("alipaynew.action", order.get("channel"));
        // Status "0" and gold still at 0 show the order was recorded but nothing was credited.
        assertEquals("0", order.get("status"));
        assertEquals(0, store.get("20001").gold);
    }
}
