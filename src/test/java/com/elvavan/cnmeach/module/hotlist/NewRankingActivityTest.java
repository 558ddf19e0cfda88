/*
 * Checks the ranking screen against three seeded accounts. Popularity counts profile views, and
 * the rookie tab keeps only accounts created within the last week. With 20001 signed in, viewing
 * first's profile once must lift first to the top with 1 view while the next row shows 0. 20002,
 * whose creation is moved back eight days, must drop out of the rookie tab.
 */
package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.RankingUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The rankings: a page of the ranking from the server (jabber:iq:moblove:rankingnew:list), highest first; popularity is profile views. */
@RunWith(RobolectricTestRunner.class)
public class NewRankingActivityTest {

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // Gold 7 is what the sign-in wait checks for.
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1").profile.put("nick", "second");
        store.get("20002").created -= 8L * 24 * 3600 * 1000; // registered more than a week ago: no new user
        // first starts with no views, so only the test's profile visit can lift it to the top.
        store.create("20003", "secret1").profile.put("nick", "first");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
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

    static ListView list(NewRankingActivity screen) {
        // Looks the list up on every call, so the helpers work with any screen instance.
        return screen.findViewById(R.id.lv_rank);
    }

    static String nick(NewRankingActivity screen, int row) {
        return ((RankingUser) list(screen).getAdapter().getItem(row)).getNick();
    }

    static String value(NewRankingActivity screen, int row) {
        // Builds the row's view fresh from the adapter and reads its tv_age text, which here
        // carries the ranking value.
        return ((TextView) list(screen).getAdapter().getView(row, null, list(screen)).findViewById(R.id.tv_age)).getText().toString();
    }

    @Test
    public void thePopularListPutsTheProfileViewedFirst() throws Exception {
        NewRankingActivity screen = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        // The first load lists all three accounts; their order is not fixed yet, hence the search
        // for first.
        waitFor(() -> list(screen).getAdapter().getCount() == 3);
        int row = 0;
        while (!"first".equals(nick(screen, row))) row++;
        shadowOf(list(screen)).performItemClick(row);
        // Builds the profile from the intent the click started, so the visit reaches the server.
        NewFriendInfo profile = Robolectric.buildActivity(NewFriendInfo.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Once the nick shows, the profile has loaded and its view has been counted.
        waitFor(() -> "first".equals(((TextView) profile.findViewById(R.id.tv_nick)).getText().toString()));
        // A new screen asks the server again and sees the new view count.
        NewRankingActivity again = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        waitFor(() -> list(again).getAdapter().getCount() == 3);
        assertEquals("first", nick(again, 0));
        // first has 1 view; row 1 has none, since no other profile was opened.
        assertEquals("1", value(again, 0));
        assertEquals("0", value(again, 1));
    }

    @Test
    public void theRookieTabListsOnlyTheNewUsers() throws Exception {
        NewRankingActivity screen = Robolectric.buildActivity(NewRankingActivity.class).setup().get();
        waitFor(() -> list(screen).getAdapter().getCount() == 3);
        // The rookie tab reloads the list: 3 rows before, 2 after.
        screen.findViewById(R.id.tv_rank_rookie).performClick();
        waitFor(() -> list(screen).getAdapter().getCount() == 2);
        // Checks both rows, since the two new accounts may come in either order.
        assertFalse("second".equals(nick(screen, 0)) || "second".equals(nick(screen, 1)));
    }
}
