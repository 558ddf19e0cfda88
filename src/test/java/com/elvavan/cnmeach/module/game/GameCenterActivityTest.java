package com.elvavan.cnmeach.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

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

/** The game center: the games come from the game server (/game/list) by class, and opening it clears the new-game red point. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.games.add(game("1", "休闲", "snake"));
        store.games.add(game("2", "棋牌", "chess"));
        store.games.add(game("1", "休闲", "tetris"));
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    static java.util.Map<String, String> game(String type, String className, String title) {
        java.util.Map<String, String> g = new java.util.HashMap<>();
        g.put("class_type", type);
        g.put("class_name", className);
        g.put("title", title);
        return g;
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

    @Test
    public void gamesAreListedByClassAndTheNewGamePointIsCleared() throws Exception {
        PreferenceUtils.saveBooleanVal("isHaveNewGame", true);
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 3 && !PreferenceUtils.getBooleanVal("isHaveNewGame", true));
        // the first game of each class stands under its class name
        assertEquals("休闲", screen.gameList.get(0).getTitle());
        assertEquals("tetris", screen.gameList.get(1).getTitle());
        assertEquals("棋牌", screen.gameList.get(2).getTitle());
        assertTrue(screen.hasLoadedFromNetwork);
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndNoGames() throws Exception {
        store.get("20001").token = "other";
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.gameList.isEmpty());
        assertFalse(screen.hasLoadedFromNetwork);
    }
}
