/*
 * Tests PropsBuyPropActivity, reached by tapping a prop in PropsMallMainActivity, against
 * StandinServer. Setup creates 20001 and prices VIP_VIP1.30 at 60 gold. Sign-in is separate so
 * each test can choose the starting gold. The public static helpers form a chain: fromMall gives
 * the intent, open waits for balance and options, tap presses an option, and buy or buyCar
 * confirms and waits for success. AllMallMainActivityTest and VipCenterActivityTest call the same
 * chain. signIn must run before open, because open reads the signed-in user's gold from the
 * server.
 */
package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Buying VIP on its buy screen, reached from the mall: the stand-in's price options, a confirm that names the prop, paid from
 *  the balance; too little gold is refused on the phone and on the server. */
@RunWith(RobolectricTestRunner.class)
public class PropsBuyPropActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        // The option id VIP_VIP1.30 is both the server's price key and the id that tap and open
        // look for in propList.
        store.prices.put("VIP_VIP1.30", 60L);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 200 rounds of a 50 ms sleep and 50 ms of main-looper idling. The final assert fails
     * the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** My profile as the sign-in brought it; the buy screen's own balance refresh replaces it. */
    Object signedIn;

    /** Signs in holding this much gold and opens VIP1 from the mall. */
    PropsBuyPropActivity signInAndOpen(long gold) throws Exception {
        // Signs in first so that open can find the user's gold on the server and wait for the
        // banner to show it.
        signIn(gold);
        return open(fromMall("VIP1"), "VIP_VIP1.30");
    }

    void signIn(long gold) throws Exception {
        // The gold is credited before login so the profile sign-in brings already carries it. The
        // wait below matches that exact value.
        store.credit("20001", gold);
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        // The vCard object is kept by reference, so a later identity check can tell when a refresh
        // has replaced it.
        signedIn = App.myVcard;
    }

    /** The buy screen of a prop as a user reaches it: the prop mall's item of that name, tapped. */
    public static Intent fromMall(String name) {
        // Scans the mall's items for one whose second child reads the name, and clicks it. If
        // nothing matches, no activity starts and the returned intent is null.
        PropsMallMainActivity mall = Robolectric.buildActivity(PropsMallMainActivity.class).setup().get();
        ViewGroup page = (ViewGroup) mall.findViewById(R.id.props_mall_layout);
        for (int i = 0; i < page.getChildCount(); i++)
            if (name.equals(((TextView) ((ViewGroup) page.getChildAt(i)).getChildAt(1)).getText().toString())) page.getChildAt(i).performClick();
        // Idling runs the click's posted work, so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mall).getNextStartedActivity();
    }

    static String balance(PropsBuyPropActivity page) {
        // The balance is the text of moneyBanner's first child.
        return ((TextView) page.moneyBanner.getChildAt(0)).getText().toString();
    }

    /** Opens a buy screen and waits until it shows the balance and the option id. */
    public static PropsBuyPropActivity open(Intent screen, String id) throws Exception {
        PropsBuyPropActivity page = Robolectric.buildActivity(PropsBuyPropActivity.class, screen).setup().get();
        // With 100 gold, for example, the wait needs a banner starting with "金币: 100 " and an
        // option whose id is in propList.
        long gold = StandinServer.store().get(App.myAccount.getUsername()).gold;
        waitFor(() -> balance(page).startsWith("金币: " + gold + " ") && page.propList.stream().anyMatch(p -> id.equals(p.getId())));
        return page;
    }

    /** Taps the option id as a user does. */
    static void tap(PropsBuyPropActivity page, String id) {
        // Finds the option's index by a linear search; an id not in propList throws once the index
        // runs past the end. The child clicked at that same index assumes the content view lists
        // the options in propList order.
        int option = 0;
        while (!id.equals(page.propList.get(option).getId())) option++;
        ((ViewGroup) page.findViewById(R.id.props_buy_prop_content_view)).getChildAt(option).performClick();
    }

    /** Buys the option id: taps it, finds the prop named in the confirm as the app's catalogue names it, taps 确定. */
    public static PropsBuyPropActivity buy(PropsBuyPropActivity page, String id) throws Exception {
        tap(page, id);
        String confirm = confirm();
        // The expected prop name comes from the app's local catalogue for the first option's prop,
        // not from the confirm itself.
        assertTrue(confirm, confirm.startsWith("确定购买" + App.dbUtil.getPropByProp(page.propList.get(0).getProp()).getPropName() + " "));
        dialog().findViewById(R.id.bt_left).performClick();
        // The wait ends only when the latest toast equals the buy_vip_success string.
        waitFor(() -> App.ctx.getString(R.string.buy_vip_success).equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    public static PropsBuyPropActivity buy(Intent screen, String id) throws Exception {
        return buy(open(screen, id), id);
    }

    /** Buys the car option id through the car flow: taps it, taps 确定 on the car's confirm, waits for its 购车成功. */
    public static PropsBuyPropActivity buyCar(PropsBuyPropActivity page, String id) throws Exception {
        tap(page, id);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Car purchases end in an alert rather than a toast, so the wait scans the shown dialogs
        // for its message.
        waitFor(() -> shown("购车成功") != null);
        return page;
    }

    public static PropsBuyPropActivity buyCar(Intent screen, String id) throws Exception {
        return buyCar(open(screen, id), id);
    }

    /** The alert on screen with this message, or null. */
    static AlertDialog shown(String message) {
        // Only AlertDialogs still showing are matched. A null message becomes the string "null"
        // through String.valueOf, so it never matches.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return (AlertDialog) d;
        return null;
    }

    /** The confirm's text, in the content that the buy screen gives the dialog. */
    static String confirm() {
        return ((TextView) dialog().findViewById(R.id.dialog_content_view).findViewById(R.id.msg)).getText().toString();
    }

    static Dialog dialog() {
        // Idling first shows a dialog that a click only posted. The assertNotNull fails the test
        // if no dialog ever appeared.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    @Test
    public void buyingVipPaysFromTheBalance() throws Exception {
        PropsBuyPropActivity screen = signInAndOpen(100);
        tap(screen, "VIP_VIP1.30");
        // The confirm names the prop, VIP1, for one month at 60 gold.
        assertTrue(confirm(), confirm().startsWith("确定购买VIP1 1个月，需要花费60金币"));
        dialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // 100 - 60 = 40 on the server, and the prop is recorded in the profile.
        assertEquals(40, store.get("20001").gold);
        assertNotNull(store.get("20001").profile.get("prop.VIP_VIP1.30"));
        waitFor(() -> balance(screen).startsWith("金币: 40 ")); // the shown balance follows the charge
    }

    @Test
    public void tooLittleGoldOnThePhoneOffersARechargeInstead() throws Exception {
        tap(signInAndOpen(10), "VIP_VIP1.30");
        // 60 needed minus 10 held leaves 50 short. That is formatted into the recharge tip, and no
        // purchase request is made.
        assertEquals(String.format(App.ctx.getString(R.string.chat_main_sendgift_fail_nogold_tips), 50L),
                ((TextView) dialog().findViewById(R.id.msg)).getText().toString());
        assertEquals(10, store.get("20001").gold);
    }

    @Test
    public void theServerRefusesVipWhenTheGoldIsNotThere() throws Exception {
        PropsBuyPropActivity screen = signInAndOpen(10);
        waitFor(() -> App.myVcard != signedIn); // the screen's own balance refresh has landed
        App.myVcard.setMyGold("100"); // a balance the phone heard of before spending elsewhere
        tap(screen, "VIP_VIP1.30");
        Dialog confirm = dialog();
        // The phone believes it holds 100, which is at least 60, so it confirms and sends the
        // purchase. The server, holding 10, refuses it.
        confirm.findViewById(R.id.bt_left).performClick();
        // 822: the code's own "not enough gold, recharge?" prompt
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d != confirm && d.findViewById(R.id.msg) != null
                        && ((TextView) d.findViewById(R.id.msg)).getText().toString().startsWith("你的金币不足")) return true;
            return false;
        });
        // The refusal leaves the server's gold at 10 and records no prop.
        assertEquals(10, store.get("20001").gold);
        assertNull(store.get("20001").profile.get("prop.VIP_VIP1.30"));
    }

    @Test
    public void aBrandCarIsBoughtThroughTheCarFlowAndTooLittleGoldOffersARecharge() throws Exception {
        // Priced at 80 against 100 credited, the first car leaves 20.
        store.prices.put("bydf0", 80L);
        signIn(100);
        PropsBuyPropActivity screen = open(fromMall("比亚迪F0"), "bydf0");
        tap(screen, "bydf0");
        // The car flow asks with a plain AlertDialog message and not the custom dialog content.
        assertEquals("确定花费80金币购买该座驾吗？", String.valueOf(shadowOf((AlertDialog) dialog()).getMessage()));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown("购车成功") != null);
        assertEquals(20, store.get("20001").gold);
        assertNotNull(store.get("20001").profile.get("prop.bydf0"));
        // The vCard is refreshed after the charge and shows 20.
        waitFor(() -> "20".equals(App.myVcard.getMyGold()));
        AlertDialog success = shown("购车成功"); // one button: the central 我知道了
        assertEquals("我知道了", success.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.VISIBLE, success.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, success.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, success.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Dismisses the success alert, so the next tap's dialog becomes the latest one.
        success.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        tap(screen, "bydf0"); // a second one: 600 yuanbao (60 gold) short
        assertEquals("你的余额不足，还差600，是否去充值？", ((TextView) dialog().findViewById(R.id.msg)).getText().toString());
    }
}
