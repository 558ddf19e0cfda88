/*
 * Tests NewTaskHomeActivity against StandinServer. @Before starts the server and points the
 * distributor settings and VersionConfig.MISSION_API at it. It also seeds account 20001 with 7
 * gold, task states in its profile and reward prices. open() signs in through the login broadcast,
 * waits until the vCard shows the seeded gold, builds the screen on a page and returns the
 * MissionListFragment of the wanted type. Each test waits for that list to fill, clicks a row's
 * iv_goto button and then checks the task status, the account's gold in the store, or the activity
 * that was started.
 */
package com.elvavan.cnmeach.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.VersionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The tasks: listed from the task server by tab; a done task's reward is claimed once (ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS); 前往 follows the task's redirect. */
@RunWith(RobolectricTestRunner.class)
public class NewTaskHomeActivityTest {

    /**
     * The same store the server uses, so tests can add seeds before open() and read balances after
     * a claim.
     */
    Store store;

    @Before
    public void start() throws Exception {
        // The same key goes to the server as a system property and to the app as des_key in the
        // settings below.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        // Set on every start, so it always carries the http port of the server that was just
        // started.
        VersionConfig.MISSION_API = "http://" + StandinServer.HOST + ":" + ports.http;
        store = StandinServer.store();
        Store.Account me = store.create("20001", "secret1");
        // 7 is the value open() waits for and the base of the sums asserted later: 7 + 20 = 27 for
        // t1, and 7 + 30 = 37 for x1.
        me.gold = 7;
        // Profile keys named dailytask:<id> hold task states. t1 at "1" is the one the tests
        // claim, t2 at "2" is the one whose button leads elsewhere, and "3" is what the tests read
        // back once a task is claimed.
        me.profile.put("dailytask:t1", "1");
        me.profile.put("dailytask:t2", "2");
        // Only t1 has a price here, so claiming t1 pays 20 gold.
        store.prices.put("t1", 20L);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 500 times. Each round sleeps 20 ms of real time for the server thread, then runs
     * 20 ms of main-looper time for the app's callbacks, about 10 seconds in all. The final
     * assertTrue fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** Signs in and opens the task home on a page; the tab of the given type. */
    MissionListFragment open(int page, int type) throws Exception {
        // TalreraService is set up before the login broadcast for 20001 is sent.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // The vCard showing the seeded "7" is taken as the sign that login finished and the
        // profile arrived.
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
        // Stored in the field so goOpensWhereTheTaskIsDone can read the activity it started.
        screen = Robolectric.buildActivity(NewTaskHomeActivity.class,
                new Intent(App.ctx, NewTaskHomeActivity.class).putExtra("page", page)).setup().get();
        // Returns the first fragment of the matching type, or null when there is none; the caller
        // then fails on its first use of the list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof MissionListFragment && ((MissionListFragment) f).type == type) return (MissionListFragment) f;
        return null;
    }

    NewTaskHomeActivity screen;

    @Test
    public void aDoneDailyTaskIsClaimedOnceAndShowsAsClaimed() throws Exception {
        MissionListFragment list = open(1, MissionListFragment.TYPE_DAILY);
        waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() == 2);
        // The order of the two tasks from the server is not assumed, so t1's row index is looked
        // up.
        int row = "t1".equals(list.missionList.get(0).getTask_id()) ? 0 : 1;
        View claim = list.listView.getAdapter().getView(row, null, list.listView).findViewById(R.id.iv_goto);
        claim.performClick();
        // Status "3" marks t1 claimed; the store must then hold 7 + 20 = 27 gold.
        waitFor(() -> "3".equals(list.missionList.get(row).getTask_status()));
        assertEquals(27, store.get("20001").gold);
        claim.performClick(); // the button of the row as it was: the server pays no second time
        // A refused claim leaves no state to wait for, so the test sleeps 300 ms, drains the
        // looper and checks the balance is still 27.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, store.get("20001").gold);
    }

    @Test
    public void aClaimedTaskInARecycledRowClaimsNothing() throws Exception {
        store.get("20001").profile.put("dailytask:t3", "3");
        MissionListFragment list = open(1, MissionListFragment.TYPE_DAILY);
        waitFor(() -> list.adapter != null && list.adapter.getCount() == 3);
        int t1 = 0, t3 = 0;
        for (int i = 0; i < 3; i++) {
            if ("t1".equals(list.missionList.get(i).getTask_id())) t1 = i;
            if ("t3".equals(list.missionList.get(i).getTask_id())) t3 = i;
        }
        // Builds t1's row, then passes it as convertView for t3. The click must act on t3, which
        // is already at "3", and not on t1, which is still claimable.
        View row = list.adapter.getView(t1, null, list.listView);
        list.adapter.getView(t3, row, list.listView).findViewById(R.id.iv_goto).performClick(); // t1's row scrolled away, t3's shown in it
        // Waits up to about 2 seconds for any payment; a balance still at 7 means neither t1 nor
        // t3 was paid.
        for (int i = 0; i < 100 && store.get("20001").gold == 7; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(7, store.get("20001").gold);
    }

    @Test
    public void aGrowthStepShowsUnderItsBannerAndIsClaimed() throws Exception {
        store.get("20001").profile.put("leveltask:s1", "1");
        // The server returns these fields for s1; the row's tv_title must show step_title.
        store.tasks.put("s1", Map.of("step_title", "上传头像", "task_detail", "上传一张本人照片"));
        MissionListFragment list = open(0, MissionListFragment.TYPE_LEVEL);
        waitFor(() -> list.adapter != null && list.adapter.getCount() == 1);
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("上传头像", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, list.listView.getAdapter().getCount()); // the banner above, the box below
        row.findViewById(R.id.iv_goto).performClick();
        // Growth steps report their state through getStatus, where daily and special tasks use
        // getTask_status.
        waitFor(() -> "3".equals(list.missionList.get(0).getStatus()));
    }

    @Test
    public void aDoneSpecialTaskIsClaimed() throws Exception {
        store.get("20001").profile.put("xmission:x1", "1");
        store.prices.put("x1", 30L);
        MissionListFragment list = open(2, MissionListFragment.TYPE_SPECIAL);
        waitFor(() -> list.adapter != null && list.adapter.getCount() == 1);
        // There is only one row, so index 0 is x1; the claim takes the balance to 7 + 30 = 37.
        list.adapter.getView(0, null, list.listView).findViewById(R.id.iv_goto).performClick();
        waitFor(() -> "3".equals(list.missionList.get(0).getTask_status()));
        assertEquals(37, store.get("20001").gold);
    }

    @Test
    public void goOpensWhereTheTaskIsDone() throws Exception {
        // t2's status "2" gives its row the go action, and the redirect seeded here picks the
        // target, which is checked as PersonalInfo.
        store.tasks.put("t2", Map.of("task_name", "完善资料", "redirect", "app://task_editprofile"));
        MissionListFragment list = open(1, MissionListFragment.TYPE_DAILY);
        waitFor(() -> list.adapter != null && list.adapter.getCount() == 2);
        int row = "t2".equals(list.missionList.get(0).getTask_id()) ? 0 : 1;
        list.adapter.getView(row, null, list.listView).findViewById(R.id.iv_goto).performClick(); // 前往
        assertEquals(PersonalInfo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
