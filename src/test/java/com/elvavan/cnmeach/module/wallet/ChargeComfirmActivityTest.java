/*
 * Tests the recharge path from ChargeComfirmActivity to NewRechargeGoogleActivity against
 * StandinServer. @Before seeds account 20001 and package c60, replaces any earlier TalreraService
 * on the EventBus, sends the login broadcast and waits until the XMPP adapter reports logged in.
 * pay() builds the confirm screen with a RechargeItem, selects option 3, builds the pay page from
 * the intent that was started and presses pay. The first test sees the fail toast and an unpaid
 * order in the store. The second marks that order paid, presses pay again, and expects the success
 * toast, a finished page and the gold credited.
 */
package com.elvavan.cnmeach.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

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

/** Recharge: confirm a package, pick a way to pay; the order goes to the server, which checks it: unpaid until the payment side marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeComfirmActivityTest {

    /**
     * The server's store, used to read orders and balances and to mark an order paid.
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
        // c60 holds the values 60 and 6; the second test expects exactly 60 gold added to an
        // account that starts at 0.
        store.charges.put("c60", new long[] {60, 6});
        // Unregisters a service left on the static default EventBus before a new one is set up, so
        // only the current service gets this test's events.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Sign-in is confirmed through the adapter's login state rather than through a gold value.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 200 times with 50 ms of real sleep and 50 ms of main-looper time each, about 10
     * seconds, then asserts the condition.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** From the confirm screen to the pay screen, and presses pay (a recharge card: no payment SDK). */
    NewRechargeGoogleActivity pay() {
        // The item's id, gold and rmb match the c60 package seeded in the store.
        RechargeItem item = new RechargeItem();
        item.setId("c60");
        item.setGold("60");
        item.setRmb("6");
        ChargeComfirmActivity confirm = Robolectric.buildActivity(ChargeComfirmActivity.class,
                new Intent(App.ctx, ChargeComfirmActivity.class).putExtra("item", item)).setup().get();
        // Selection 3 starts the NewRechargeGoogleActivity read on the next line; the order it
        // leads to carries the channel yeepay.action.
        confirm.handleChargeSelect(3);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        NewRechargeGoogleActivity page = Robolectric.buildActivity(NewRechargeGoogleActivity.class, next).setup().get();
        page.findViewById(R.id.btn_recharge_pay).performClick();
        return page;
    }

    @Test
    public void theCardOrderIsSubmittedAndStaysUnpaid() throws Exception {
        NewRechargeGoogleActivity page = pay();
        // The expected toast is the recharge-fail string followed by "402", shown while the order
        // stays unpaid.
        String fail = App.ctx.getString(R.string.string_page_recharge_fail) + "402";
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(1, store.orders.size());
        Map<String, String> order = store.orders.values().iterator().next();
        assertEquals("yeepay.action", order.get("channel"));
        // Status "0" with a balance of 0 shows the order was recorded but nothing was credited.
        assertEquals("0", order.get("status"));
        assertEquals(0, store.get("20001").gold);
    }

    @Test
    public void onceThePaymentSideMarksTheOrderPaidPayingAgainCreditsItAndClosesThePage() throws Exception {
        NewRechargeGoogleActivity page = pay();
        waitFor(() -> store.orders.size() == 1 && (App.ctx.getString(R.string.string_page_recharge_fail) + "402").equals(ShadowToast.getTextOfLatestToast()));
        // Marks paid the single order the first press created.
        store.markPaid(store.orders.keySet().iterator().next());
        page.findViewById(R.id.btn_recharge_pay).performClick();
        // The second press on the same page checks the existing order again; the page finishing is
        // what the test waits for.
        waitFor(page::isFinishing);
        assertEquals(App.ctx.getString(R.string.string_page_recharge_success), ShadowToast.getTextOfLatestToast());
        // Still one order, so the second press reused the first one; the balance went from 0 to
        // 60.
        assertEquals(1, store.orders.size());
        assertEquals(60, store.get("20001").gold);
    }
}
