/*
 * Tests sending a gift from GiftCategoryActivity against StandinServer, reading results from its
 * Store. start frees the event bus, starts the server, points the app's distributor settings at
 * it, and creates sender 20001 and receiver 20002 with gift g1 priced at 30. signIn credits gold,
 * starts TalreraService, logs in by broadcast and waits until the vCard balance matches. open
 * builds the screen for 20002, and tapGift and tapGiftAndSend press its views as a user would.
 * Assertions read balances, received gifts and messages from the store, and stop shuts the server
 * after each test.
 */
package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.GiftPopupManager;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.marry.MarryActivityTest;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Sending a gift from the gift screen: paid from the balance on the stand-in, refused when gold is short. */
@RunWith(RobolectricTestRunner.class)
public class GiftCategoryActivityTest {

    /**
     * The Store of the server started in start, read by the assertions.
     */
    Store store;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Both accounts share one password; 20002 gets sex "1", as the User built in open does.
        store.create("20001", "secret1");
        store.create("20002", "secret1").profile.put("sex", "1");
        store.prices.put("g1", 30L);
        store.catalogue.put("g1", "rose"); // the gift catalogue the app fetches after sign-in
    }

    /** Signs in holding this much gold; the balance comes with one's own vCard. */
    void signIn(long gold) throws Exception {
        // Credited before login so the vCard fetched at sign-in carries this balance.
        store.credit("20001", gold);
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        // Logs in by broadcasting the custom-account login action with name and pwd extras.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Waits until the vCard gold equals the credited amount as a string, e.g. "100".
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Same loop as ChatMainTest.waitFor, but it sleeps before idling the looper.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    GiftCategoryActivity open() {
        // The receiver 20002@mk with nick and sex matching its store account.
        User bob = new User("20002@mk");
        bob.setNick("bob");
        bob.setSex("1");
        return Robolectric.buildActivity(GiftCategoryActivity.class,
                new Intent(App.ctx, GiftCategoryActivity.class).putExtra("user", bob)).setup().get();
    }

    /**
     * A gift matching the store's g1: "rose", price "30", paid in gold.
     */
    static Gifts gift() {
        Gifts g = new Gifts();
        g.setId("g1");
        g.setName("rose");
        g.setPrice("30");
        g.setMoneyType(Gifts.MONEY_TYPE_GOLD);
        return g;
    }

    /** The list of the gift screen's first page, once its gifts are in. */
    static ListView giftList(View v) {
        // The id is checked before the cast, and a list counts only once its adapter is set;
        // otherwise children are searched in order.
        if (v.getId() == R.id.list_gift_category && ((ListView) v).getAdapter() != null) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = giftList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first gift of the gift screen, as a user does. */
    public static void tapGift(GiftCategoryActivity screen) throws Exception {
        View root = screen.findViewById(android.R.id.content);
        waitFor(() -> giftList(root) != null);
        ListView list = giftList(root);
        // Builds the first row's view and clicks its giftIv1, the first gift shown.
        list.getAdapter().getView(0, null, list).findViewById(R.id.giftIv1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first gift of the gift screen, then the send button of the window it opens, as a user does. */
    public static void tapGiftAndSend(GiftCategoryActivity screen) throws Exception {
        tapGift(screen);
        // The send button is read from GiftPopWindow's static field.
        GiftPopWindow.button_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendingAGiftPaysFromTheBalanceAndReachesTheReceiver() throws Exception {
        signIn(100);
        tapGiftAndSend(open());
        // The receiver gets g1 and the sender's balance drops from 100 to 70.
        waitFor(() -> store.get("20002").gifts.containsKey("g1"));
        assertEquals(70, store.get("20001").gold);
        // The sent gift also reaches the store's messages.
        waitFor(() -> store.messages.toString().contains("g1"));
    }

    /** The chat's + menu opens the gift screen for her; the gift sent there is listed in that chat. */
    @Test
    public void aGiftSentFromTheChatsMenuIsListedInTheChat() throws Exception {
        signIn(100);
        // MarryActivityTest.chatFromProfile opens a chat with 20002@mk.
        ChatMain chat = MarryActivityTest.chatFromProfile("20002@mk");
        MarryActivityTest.tapMenuItem(chat, R.string.chat_main_services_item_name_send_present);
        tapGiftAndSend(Robolectric.buildActivity(GiftCategoryActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get());
        ListView rows = ((com.elvavan.cnmeach.common.view.PullToRefreshListView) chat.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        // The last row's text must start with "你把rose", the row of the gift alice sent.
        waitFor(() -> rows.getAdapter().getCount() > 0 && ((TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                .findViewById(R.id.chat_like_text)).getText().toString().startsWith("你把rose")); // the sent gift's row
        assertEquals(70, store.get("20001").gold);
        // The gift screen's intent was taken earlier, so the next started one is the gift
        // animation.
        Intent effect = shadowOf(chat).getNextStartedActivity(); // the chat plays the gift it sent
        assertEquals(com.elvavan.cnmeach.module.animation.AnimationActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("g1", ((Gifts) effect.getSerializableExtra("gift")).getId());
    }

    @Test
    public void tooLittleGoldOnThePhoneShowsTheShortfallAndSendsNothing() throws Exception {
        signIn(10);
        tapGiftAndSend(open());
        // The price is 30 and the balance 10, so the tip shows a shortfall of 30 - 10 = 20 and the
        // server balance stays 10.
        assertEquals(String.format(App.ctx.getString(R.string.chat_main_sendgift_fail_nomoney_tips), 20L), shownMessage());
        assertEquals(10, store.get("20001").gold);
    }

    @Test
    public void tooLittleGoldOnTheServerOpensTheCoinShortfallDialog() throws Exception {
        signIn(10);
        User signedIn = App.myVcard;
        GiftCategoryActivity screen = open();
        // The vCard object is replaced when the screen's refresh lands; only after that is its
        // gold overwritten.
        waitFor(() -> App.myVcard != signedIn); // the screen's own balance refresh has landed
        // With 100 on the phone the local check passes, so the refusal comes from the server,
        // which still holds 10.
        App.myVcard.setMyGold("100"); // a balance the phone heard of before spending elsewhere
        // The send callback is called directly with the test gift and both flags false.
        screen.onSendGiftButtonClickCallback(gift(), false, false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(String.format(App.ctx.getString(R.string.chat_main_sendgift_fail_nomoney_tips), 20L), shownMessage());
        assertEquals(10, store.get("20001").gold);
        assertTrue(store.get("20002").gifts.isEmpty());
    }

    @Test
    public void aLimitedGiftWaitsForTheServersRemainderBeforeItCanBeSent() throws Exception {
        signIn(100);
        // The server allows 3 more of g1.
        store.limits.put("g1", 3);
        GiftCategoryActivity screen = open();
        Gifts g = gift();
        g.setLimit(true);
        GiftPopupManager.getInstance().showGiftListPopup(screen, screen.findViewById(android.R.id.content),
                new ArrayList<>(Collections.singletonList(g)), 0, screen, "t", null, false, false);
        // The button starts disabled and is enabled only once the remainder arrives; the text then
        // shows "3".
        assertFalse(GiftPopWindow.button_layout.isEnabled());
        waitFor(() -> GiftPopWindow.button_layout.isEnabled());
        assertEquals(String.format(App.ctx.getString(R.string.string_limit_gift_remain), "3"), GiftPopWindow.limit_text.getText().toString());
    }

    /** Sorting the recommend page by sales keeps to that page's gifts; another page's best seller stays on its own page. */
    @Test
    public void sortingAPageBySalesKeepsToThatPagesGifts() throws Exception {
        // g1 and g3 are on page type "0" with 1 and 5 sold; g2 is on type "1" with 9 sold, so
        // sorting page "0" by sales puts g3 first.
        App.dbUtil.saveGift(gift("g1", "0", "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // saved later, listed later
        App.dbUtil.saveGift(gift("g3", "0", "5"));
        App.dbUtil.saveGift(gift("g2", "1", "9")); // the best seller of the props page
        GiftCategoryActivity screen = open();
        GiftPageFragment page = null;
        // Picks the fragment whose type is the recommend page.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftPageFragment && ((GiftPageFragment) f).type == GiftPageFragment.recommend) page = (GiftPageFragment) f;
        }
        View root = page.getView();
        waitFor(() -> giftList(root) != null);
        ListView list = giftList(root);
        root.findViewById(R.id.order_by_sell).performClick();
        waitFor(() -> !"g1".equals(((Gifts) list.getAdapter().getItem(0)).getId())); // the sorted list is in
        assertEquals("g3", ((Gifts) list.getAdapter().getItem(0)).getId());
    }

    /**
     * A copy of the test gift with the given id, page type and sold count.
     */
    static Gifts gift(String id, String page, String sold) {
        Gifts g = gift();
        g.setId(id);
        g.setType(page);
        g.setSell(sold);
        return g;
    }

    /** The message of the dialog the screen shows last (the code's AlertDialogCreator builds an AlertDialog). */
    static String shownMessage() {
        // Idles first so a dialog posted to the main looper is shown before its message is read.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
