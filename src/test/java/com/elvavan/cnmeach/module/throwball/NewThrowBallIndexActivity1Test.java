/*
 * Runs the love-ball flow for two accounts on one StandinServer, switching users by sending the
 * login broadcast again and waiting for each user's gold. Amy reaches NewThrowBallIndexActivity1
 * from a daily task's go button. She sets gold and people on wheel popups, gets a gift from
 * GiftCategoryActivity, throws, and is refused a second throw she cannot afford. Bob sees the
 * ball, picks it up, answers through ChatMain and is paid the ball's gold and gift. Amy then
 * follows her inbox notice back, reads the ball's record and opens the ranking. A second test
 * kicks a picked ball away.
 */
package com.elvavan.cnmeach.module.throwball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.WheelView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.notice.OfflineMsgActivity;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.DateRecords;
import net.dalrira.VersionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The love ball: amy throws one with gold and a gift for one picker, bob picks it up and answers, amy reads its record and ranks. */
@RunWith(RobolectricTestRunner.class)
public class NewThrowBallIndexActivity1Test {

    /**
     * Read after each step to check balances, balls and gifts on the server side.
     */
    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        VersionConfig.MISSION_API = "http://" + StandinServer.HOST + ":" + ports.http;
        store = StandinServer.store();
        Store.Account amy = store.create("20001", "secret1");
        // 100 covers the first throw: 10 gold for one picker plus the 30-gold g1 gift leaves 60,
        // the balance asserted afterwards.
        amy.gold = 100;
        amy.profile.put("nick", "amy");
        amy.profile.put("dailytask:ball", "2"); // a task not done yet, whose button leads to the love ball
        store.tasks.put("ball", java.util.Map.of("redirect", "app://task_throwball"));
        // Bob starts at 5, so the 15 asserted after his answer is 5 plus the ball's 10 gold.
        store.create("20002", "secret1").gold = 5;
        store.get("20002").profile.put("nick", "bob");
        store.prices.put("g1", 30L);
        store.catalogue.put("g1", "rose"); // the gift catalogue the app fetches after sign-in
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        // Set up once per test here; signIn then switches accounts several times over this same
        // service.
        Robolectric.setupService(TalreraService.class);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /**
     * Accounts are switched only by this broadcast. Waiting for the given gold string shows which
     * account's vCard has loaded, so callers pass that account's current balance, such as "60" for
     * amy after her throw.
     */
    static void signIn(String name, String gold) throws Exception {
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", "secret1"));
        waitFor(() -> gold.equals(App.myVcard.getMyGold()));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen that screen started last, which must be of that class. */
    static Intent next(Activity screen, Class<?> of) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(of.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens a wheel (gold or people), turns it to the item (null: as it opens) and confirms. */
    static void choose(Activity screen, int id, Integer item) {
        screen.findViewById(id).performClick();
        // The wheel is the application's latest popup window, so it must be read right after the
        // click, before any other popup opens.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (item != null) ((WheelView) wheel.findViewById(R.id.wheel_info)).setCurrentItem(item);
        wheel.findViewById(R.id.wheel_sure).performClick();
    }

    /** The tab of the task screen that lists one task. */
    static ListView taskList(NewTaskHomeActivity tasks) {
        // Returns null until some fragment's ListView has exactly one row, which keeps the
        // caller's waitFor polling until the tab has loaded.
        for (android.support.v4.app.Fragment f : tasks.getSupportFragmentManager().getFragments())
            if (f.getView() instanceof ListView && ((ListView) f.getView()).getAdapter() != null && ((ListView) f.getView()).getAdapter().getCount() == 1)
                return (ListView) f.getView();
        return null;
    }

    @Test
    public void aBallThrownWithAGiftIsPickedUpAnsweredAndCountsForItsThrower() throws Exception {
        signIn("20001", "100");
        NewTaskHomeActivity tasks = Robolectric.buildActivity(NewTaskHomeActivity.class,
                new Intent(App.ctx, NewTaskHomeActivity.class).putExtra("page", 1)).setup().get();
        waitFor(() -> taskList(tasks) != null);
        ListView list = taskList(tasks);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_goto).performClick();
        NewThrowBallIndexActivity1 amy = Robolectric.buildActivity(NewThrowBallIndexActivity1.class,
                next(tasks, NewThrowBallIndexActivity1.class)).setup().get();
        // Wheel position 0 gives "10金币" and "1人", as the two assertions below confirm.
        choose(amy, R.id.tv_gold, 0);
        choose(amy, R.id.tv_people, 0);
        assertEquals("10金币", text(amy, R.id.tv_gold));
        assertEquals("1人", text(amy, R.id.tv_people));
        amy.findViewById(R.id.tv_gift).performClick();
        // The gift screen is started for a result, and its result intent is handed back with
        // receiveResult; that is how tv_gift comes to show "rose", the catalogue name seeded for
        // g1.
        Intent giftScreen = shadowOf(amy).getNextStartedActivityForResult().intent;
        GiftCategoryActivity gifts = Robolectric.buildActivity(GiftCategoryActivity.class, giftScreen).setup().get();
        com.elvavan.cnmeach.module.gift.GiftCategoryActivityTest.tapGift(gifts); // in throw-ball mode the tapped gift is handed back
        shadowOf(amy).receiveResult(giftScreen, Activity.RESULT_OK, shadowOf(gifts).getResultIntent());
        assertEquals("rose", text(amy, R.id.tv_gift));
        ListView mine = amy.findViewById(R.id.lv_my_balls);
        amy.findViewById(R.id.btn_throw).performClick();
        waitFor(() -> mine.getAdapter().getCount() == 1);
        // 100 - 10 ball gold - 30 for g1 = 60.
        assertEquals(60, store.get("20001").gold);

        choose(amy, R.id.tv_gold, null); // 1000 gold for one is more than amy has
        amy.findViewById(R.id.btn_throw).performClick();
        // The refusal shows as the balance_not_enough_tip toast. Gold still at 60 and store.balls
        // still holding one ball show that nothing was charged or thrown.
        waitFor(() -> amy.getString(R.string.balance_not_enough_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, store.get("20001").gold);
        assertEquals(1, store.balls.size());

        signIn("20002", "5");
        NewThrowBallIndexActivity1 bob = Robolectric.buildActivity(NewThrowBallIndexActivity1.class).setup().get();
        // Waiting on the full pool text makes sure bob's screen has loaded amy's ball before he
        // presses pick.
        waitFor(() -> "附近绣球 1  免费 3/3".equals(text(bob, R.id.tv_pool)));
        bob.findViewById(R.id.btn_pick).performClick();
        waitFor(() -> "捡到了 amy 的绣球".equals(text(bob, R.id.tv_picked)));
        bob.findViewById(R.id.btn_answer).performClick();
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, next(bob, ChatMain.class)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        // Payment is asserted only after the server has put the answered.20002 key on the ball.
        waitFor(() -> store.balls.get(0).containsKey("answered.20002"));
        assertEquals(15, store.get("20002").gold); // the ball's gold
        // The gifts map is keyed by gift id, so bob now holds one g1.
        assertEquals(Integer.valueOf(1), store.get("20002").gifts.get("g1"));

        signIn("20001", "60"); // the server told amy in her system inbox; the notice's link leads to the love ball
        // The two records under SYSTEM_CHAT_HISTORY_JID must be in the local database before
        // OfflineMsgActivity is built.
        waitFor(() -> App.dbUtil.loadMessageRecord(DateRecords.SYSTEM_CHAT_HISTORY_JID, 0).size() == 2);
        OfflineMsgActivity inbox = Robolectric.buildActivity(OfflineMsgActivity.class).setup().get();
        ListView notices = inbox.findViewById(R.id.notice_list);
        notices.getAdapter().getView(0, null, notices).findViewById(R.id.notice_link).performClick();
        // Drains main-looper work left by the link click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        NewThrowBallIndexActivity1 back = Robolectric.buildActivity(NewThrowBallIndexActivity1.class,
                next(inbox, NewThrowBallIndexActivity1.class)).setup().get();
        ListView balls = back.findViewById(R.id.lv_my_balls);
        // Amy's list item is waited on until its text ends with "1人捡到", which shows bob's pick has
        // been counted.
        waitFor(() -> balls.getAdapter().getCount() == 1 && balls.getAdapter().getItem(0).toString().endsWith("1人捡到"));
        shadowOf(balls).performItemClick(0);
        ListView record = back.findViewById(R.id.lv_record);
        // Record rows come in order: the pick first, then the answer.
        waitFor(() -> record.getAdapter().getCount() == 2);
        assertEquals("bob 捡到了你的绣球", ((TextView) record.getAdapter().getView(0, null, record).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("bob 回应了你的绣球", ((TextView) record.getAdapter().getView(1, null, record).findViewById(R.id.tv_msg)).getText().toString());

        back.findViewById(R.id.btn_rank).performClick();
        Activity rank = Robolectric.buildActivity(BallPopRankActivity.class, next(back, BallPopRankActivity.class)).setup().get();
        BallPopRankItem amysPlace = rank.findViewById(R.id.my_item);
        waitFor(() -> "amy".equals(((TextView) amysPlace.getChildAt(2)).getText().toString()));
        // Amy's count is 1, the one ball bob picked up and answered.
        assertEquals("1", ((TextView) amysPlace.getChildAt(3)).getText().toString());
    }

    @Test
    public void aBallPickedUpCanBeKickedAway() throws Exception {
        signIn("20001", "100");
        NewThrowBallIndexActivity1 amy = Robolectric.buildActivity(NewThrowBallIndexActivity1.class).setup().get();
        ListView mine = amy.findViewById(R.id.lv_my_balls);
        amy.findViewById(R.id.btn_throw).performClick(); // as the screen opens: 10 gold for one, no gift
        waitFor(() -> mine.getAdapter().getCount() == 1);
        signIn("20002", "5");
        NewThrowBallIndexActivity1 bob = Robolectric.buildActivity(NewThrowBallIndexActivity1.class).setup().get();
        waitFor(() -> text(bob, R.id.tv_pool).startsWith("附近绣球 1"));
        bob.findViewById(R.id.btn_pick).performClick();
        // The kick button is checked only after the pick result arrives, so the test waits for it
        // to show instead of clicking at once.
        waitFor(() -> bob.findViewById(R.id.btn_kick).getVisibility() == View.VISIBLE);
        bob.findViewById(R.id.btn_kick).performClick();
        waitFor(() -> bob.findViewById(R.id.btn_kick).getVisibility() == View.GONE);
        assertEquals("", text(bob, R.id.tv_picked));
        // The kick is checked on the server side through the ball's record.1 entry, whose text
        // ends with bob's linked name and the kick message.
        assertTrue(store.balls.get(0).get("record.1").endsWith("bob</a> 踢走了你的绣球"));
    }
}
