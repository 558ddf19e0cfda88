/*
 * Tests gift giving from AllMallMainActivity against StandinServer. Setup prices gift g1 at 30
 * gold in the catalogue and credits 20001 with 100 gold. It signs in by broadcast and waits for
 * that balance to appear on the vCard. open() builds the mall at a page, with an optional
 * recipient. The tests then call the send callback directly and check the server's gold, bag and
 * received gifts, the toast, and the shown balance. They also follow the gift to the recipient's
 * profile. The props test reuses PropsBuyPropActivityTest's buy flow.
 */
package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.TalreraService;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Giving a gift from the mall: paid on the stand-in and shown; with no one to give it to, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class AllMallMainActivityTest {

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
        store.create("20002", "secret1");
        // The price of 30 against the credit of 100 gives the 70 gold expected after one gift.
        store.prices.put("g1", 30L);
        store.catalogue.put("g1", "rose"); // the gift catalogue the app fetches after sign-in
        store.credit("20001", 100);
        // A TalreraService left by an earlier test is removed from EventBus first, so that only
        // the new service handles the login events.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // A balance of 100 on the vCard shows that sign-in has finished and loaded the profile.
        AboutActivityTest.waitFor(() -> "100".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * The page extra selects the mall tab: 0 for gifts, 1 for my props. Without a user extra the
     * mall has no recipient.
     */
    static AllMallMainActivity open(User to, int page) {
        Intent intent = new Intent(App.ctx, AllMallMainActivity.class).putExtra("page", page);
        if (to != null) intent.putExtra("user", to);
        return Robolectric.buildActivity(AllMallMainActivity.class, intent).setup().get();
    }

    /**
     * Builds g1 locally, with gold as its money type, for the test that sends with no recipient
     * and needs no catalogue.
     */
    static Gifts rose() {
        Gifts g = new Gifts();
        g.setId("g1");
        g.setName("rose");
        g.setPrice("30");
        g.setCost("30");
        g.setMoneyType(Gifts.MONEY_TYPE_GOLD);
        return g;
    }

    @Test
    public void aGiftOfTheDownloadedCatalogueGivenFromTheMallIsPaidAndConfirmed() throws Exception {
        User bob = new User("20002@mk");
        bob.setNick("bob"); // and no sex, as on his profile: the mall then keeps no message of the gift, yet its gold follows
        // The catalogue reaches the local database asynchronously after sign-in. The mall is
        // opened only once g1 is there, so its grid lists it.
        AboutActivityTest.waitFor(() -> App.dbUtil.loadCurGiftById("g1") != null);
        AllMallMainActivity mall = open(bob, 0);
        Gifts rose = (Gifts) ((GridView) mall.findViewById(R.id.props_mall_page)).getAdapter().getItem(0);
        assertEquals("rose", rose.getName());
        store.get("20001").bag.put("g1", 1); // a rose in the bag: the mall's gift is paid in gold all the same
        mall.onSendGiftButtonClickCallback(rose, false, false);
        // The success toast uses a custom view. The wait matches the text view inside it by the
        // success-string prefix, then checks the full text.
        AboutActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString().startsWith(App.ctx.getString(R.string.string_send_successfully)));
        assertEquals("成功送出rose，消耗30金币", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // 100 - 30 = 70 on the server, while the bag count stays at 1.
        assertEquals(70, store.get("20001").gold);
        assertEquals(Integer.valueOf(1), store.get("20001").bag.get("g1"));
        TextView money = mall.findViewById(R.id.mall_money_text); // the shown gold follows the charge
        // The expected banner formats 70 gold and 0 yuanbao with the same string resource the mall
        // uses.
        AboutActivityTest.waitFor(() -> String.format(App.ctx.getString(R.string.string_my_gold_and_yuanbao), 70L, 0L).equals(money.getText().toString()));
        assertTrue(store.get("20002").gifts.containsKey("g1"));
        // on bob's profile, his received gifts carry their catalogue names
        com.elvavan.cnmeach.module.personalinfo.NewFriendInfo profile = Robolectric.buildActivity(
                com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.class, new Intent().putExtra("user", bob)).setup().get();
        // The profile shows 20002 as its nick once it has loaded, because no nick was set for that
        // user on the server.
        AboutActivityTest.waitFor(() -> "20002".equals(((TextView) profile.findViewById(R.id.tv_nick)).getText().toString()));
        profile.findViewById(R.id.btn_gift).performClick();
        // The intent started by btn_gift is taken from the profile's shadow and used to build the
        // received-gifts screen.
        android.widget.ListView gifts = Robolectric.buildActivity(com.elvavan.cnmeach.module.personalinfo.RecieveGiftsAcivity.class,
                org.robolectric.Shadows.shadowOf(profile).getNextStartedActivity()).setup().get().findViewById(R.id.lv_list);
        android.view.View row = gifts.getAdapter().getView(0, null, gifts); // a row of three gifts: name, and how many under it
        assertEquals("rose", ((TextView) row.findViewById(R.id.nameTv1)).getText().toString());
        // Under the gift's name, the count is 1 for the single rose received.
        assertEquals("1", ((TextView) row.findViewById(R.id.priceTv1)).getText().toString());
    }

    @Test
    public void withNoOneToGiveToNothingIsSent() throws Exception {
        // No recipient, so the callback refuses with the no-one tip before anything is charged.
        open(null, 0).onSendGiftButtonClickCallback(rose(), false, false);
        assertEquals(App.ctx.getString(R.string.chat_main_sendgift_faill_noman_tips), ShadowToast.getTextOfLatestToast());
        // The server balance is still the credited 100.
        assertEquals(100, store.get("20001").gold);
    }

    @Test
    public void myPropsPageListsThePropsIHold() throws Exception {
        // The VIP1 option costs 60, and the user holds 100 from setup, so the purchase goes
        // through before the mall is opened on page 1.
        store.prices.put("VIP_VIP1.30", 60L);
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("VIP1"), "VIP_VIP1.30");
        AllMallMainActivity mall = open(null, 1);
        ViewGroup mine = (ViewGroup) mall.findViewById(R.id.my_props_layout);
        // my_props_layout fills asynchronously, and one child stands for the single prop held.
        AboutActivityTest.waitFor(() -> mine.getChildCount() == 1);
        assertEquals("VIP_VIP1", mall.myPropsList.get(0).getProp());
        assertEquals("VIP1", mall.myPropsList.get(0).getPropName());
    }
}
