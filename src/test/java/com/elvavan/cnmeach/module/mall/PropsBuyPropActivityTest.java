package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.Prop;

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

/** Buying VIP on the prop screen: paid from the balance on the stand-in; too little gold is refused on the phone and on the server. */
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
        store.prices.put("v1", 60L);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /** Signs in holding this much gold and opens the VIP prop. */
    /** My profile as the sign-in brought it; the buy screen's own balance refresh replaces it. */
    Object signedIn;

    PropsBuyPropActivity signInAndOpen(long gold) throws Exception {
        store.credit("20001", gold);
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        signedIn = App.myVcard;
        return Robolectric.buildActivity(PropsBuyPropActivity.class,
                new Intent(App.ctx, PropsBuyPropActivity.class).putExtra("prop", vip())).setup().get();
    }

    static Prop vip() {
        Prop p = new Prop();
        p.setId("v1");
        p.setProp("VIP_VIP1");
        p.setPropName("VIP1");
        p.setMoneyType("gold");
        p.setPropGold("60");
        p.setJindou("60");
        return p;
    }

    /** Puts a prop into the app's own prop catalogue (no request downloads it), which the buy screen reads. */
    public static Prop catalogue(String code, String type) {
        Prop p = new Prop();
        p.setProp(code);
        p.setPropName(code);
        p.setPropType(type);
        App.dbUtil.saveProp(p);
        return p;
    }

    /** The buy screen of a catalogued prop, as the prop mall opens it. */
    public static Intent screen(String code, String type) {
        return new Intent(App.ctx, PropsBuyPropActivity.class).putExtra("prop", catalogue(code, type));
    }

    /** The buy screen of a prop as a user reaches it: the prop mall's item of that name, tapped. */
    public static Intent fromMall(String name) {
        PropsMallMainActivity mall = Robolectric.buildActivity(PropsMallMainActivity.class).setup().get();
        ViewGroup page = (ViewGroup) mall.findViewById(R.id.props_mall_layout);
        for (int i = 0; i < page.getChildCount(); i++)
            if (name.equals(((TextView) ((ViewGroup) page.getChildAt(i)).getChildAt(1)).getText().toString())) page.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mall).getNextStartedActivity();
    }

    static String balance(PropsBuyPropActivity page) {
        return ((TextView) page.moneyBanner.getChildAt(0)).getText().toString();
    }

    /** Buys the option id as a user does: once the screen shows the balance and the options, taps the option, then 确定. */
    public static PropsBuyPropActivity buy(Intent screen, String id) throws Exception {
        PropsBuyPropActivity page = Robolectric.buildActivity(PropsBuyPropActivity.class, screen).setup().get();
        long gold = StandinServer.store().get(App.myAccount.getUsername()).gold;
        waitFor(() -> balance(page).startsWith("金币: " + gold + " ") && page.propList.stream().anyMatch(p -> id.equals(p.getId())));
        int option = 0;
        while (!id.equals(page.propList.get(option).getId())) option++;
        ((ViewGroup) page.findViewById(R.id.props_buy_prop_content_view)).getChildAt(option).performClick();
        dialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> App.ctx.getString(R.string.buy_vip_success).equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    @Test
    public void buyingVipPaysFromTheBalance() throws Exception {
        PropsBuyPropActivity screen = signInAndOpen(100);
        screen.buyProp(vip());
        dialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> App.ctx.getString(R.string.buy_vip_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, store.get("20001").gold);
        assertNotNull(store.get("20001").profile.get("prop.v1"));
        waitFor(() -> balance(screen).startsWith("金币: 40 ")); // the shown balance follows the charge
    }

    @Test
    public void tooLittleGoldOnThePhoneOffersARechargeInstead() throws Exception {
        signInAndOpen(10).buyProp(vip());
        assertEquals(String.format(App.ctx.getString(R.string.chat_main_sendgift_fail_nogold_tips), 50L),
                ((TextView) dialog().findViewById(R.id.msg)).getText().toString());
        assertEquals(10, store.get("20001").gold);
    }

    @Test
    public void theServerRefusesVipWhenTheGoldIsNotThere() throws Exception {
        PropsBuyPropActivity screen = signInAndOpen(10);
        waitFor(() -> App.myVcard != signedIn); // the screen's own balance refresh has landed
        App.myVcard.setMyGold("100"); // a balance the phone heard of before spending elsewhere
        screen.buyProp(vip());
        Dialog confirm = dialog();
        confirm.findViewById(R.id.bt_left).performClick();
        // 822: the code's own "not enough gold, recharge?" prompt
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d != confirm && d.findViewById(R.id.msg) != null
                        && ((TextView) d.findViewById(R.id.msg)).getText().toString().startsWith("你的金币不足")) return true;
            return false;
        });
        assertEquals(10, store.get("20001").gold);
        assertNull(store.get("20001").profile.get("prop.v1"));
    }
}
