/*
 * Runs the game center screen under Robolectric against StandinServer and checks its list, the
 * click counts and the download flow. Each test first signs user 20001 in by broadcasting a login
 * to TalreraService, with three games in two classes seeded on the server. The tests then build
 * GameCenterActivity and, where it matters, set the network type first, since that type decides
 * whether a tap asks the non-wifi question. waitFor alternates real sleeps with main-looper
 * idling, so server replies from other threads and posted main-thread work both move forward.
 */
package com.elvavan.cnmeach.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The game center: the games come from the game server (/game/list) by class; opening it clears the new-game red point; a tap downloads the game (off wifi, only on the dialog's 继续下载). */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {

    /**
     * Server-side state: reading it after an action shows what the app really sent, such as click
     * counters and profile keys.
     */
    Store store;

    @Before
    public void start() throws Exception {
        // The same key goes into the system property and into the app's des_key setting, and the
        // app is pointed at the distributor port the started server reports, so all of this must
        // come before the login broadcast.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // The gold of 7 is only a marker: start waits for the signed-in vCard to show it.
        store.create("20001", "secret1").gold = 7;
        // Seeded order is snake (class 1), chess (class 2), tetris (class 1), and the first test
        // expects them grouped by class, so tetris ends up in row 1 and chess in row 2.
        store.games.add(game("1", "休闲", "g1", "snake"));
        store.games.add(game("2", "棋牌", "g2", "chess"));
        store.games.add(game("1", "休闲", "g3", "tetris"));
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        // The new service is set up only after any earlier instance has left the EventBus, so a
        // single service answers the login broadcast.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Seeing the seeded "7" proves the login round trip finished and the vCard was loaded.
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    /**
     * One /game/list entry as four string fields; Map.of builds an immutable map and throws if any
     * value is null.
     */
    static java.util.Map<String, String> game(String type, String className, String id, String name) {
        return java.util.Map.of("class_type", type, "class_name", className, "game_id", id, "name", name);
    }

    /** The phone's network: wifi or mobile data. */
    static void network(int type) {
        // The type is a ConnectivityManager TYPE_* constant; the active network is always reported
        // as connected, so only wifi versus mobile changes.
        ConnectivityManager cm = (ConnectivityManager) App.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the game in the given row; waits for the installer that the finished download opens, and reads the package. */
    static String tapAndInstall(GameCenterActivity screen, int row, Runnable meanwhile) throws Exception {
        ListView list = screen.findViewById(R.id.plain_list);
        // Row indexes mean nothing until all three seeded games are in the adapter.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The laid-out child view is passed as the clicked view, with the row number as both
        // position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        // Runs between the tap and the wait for the installer, so a test can answer a dialog the
        // tap raised.
        meanwhile.run();
        // Peek leaves the intent in place so the next line can take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data path points at the downloaded file, and its content names the game,
        // for example "standin game tetris".
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 500 rounds of 20 ms sleep plus 20 ms of looper time, about ten seconds of each,
     * then asserts once more so a timeout fails the test; done may run up to 502 times, so it must
     * have no side effects.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void gamesAreListedByClassAndTheNewGamePointIsCleared() throws Exception {
        // The red point is set first, and the check below reads with a default of true, so a
        // missing key cannot pass as cleared.
        PreferenceUtils.saveBooleanVal("isHaveNewGame", true);
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 3 && !PreferenceUtils.getBooleanVal("isHaveNewGame", true));
        // the first game of each class stands under its class name, and each game keeps its own
        assertEquals("休闲\nsnake", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("tetris", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        assertEquals("棋牌\nchess", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        assertTrue(screen.hasLoadedFromNetwork);
        // Opening the screen must also record game.read for the user on the server.
        assertTrue(store.get("20001").profile.containsKey("game.read"));
    }

    @Test
    public void onWifiATapDownloadsTheGameAndIsCounted() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        // Row 1 is tetris because of the grouping; on wifi no dialog appears, so there is nothing
        // to do between tap and install.
        assertEquals("standin game tetris", tapAndInstall(screen, 1, () -> { }));
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertEquals(null, shown.findViewById(R.id.bt_left)); // no non-wifi question
        // The counter reads "1" after a single tap.
        waitFor(() -> "1".equals(store.get("20001").profile.get("game.click.g3"))); // its own request, beside the download
    }

    @Test
    public void offWifiTheDialogAsksAndContinueGoesOn() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        // Row 0 is snake; the dialog is answered inside meanwhile, before the wait for the
        // installer starts.
        assertEquals("standin game snake", tapAndInstall(screen, 0, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("你当前处在非wifi网络下，下载游戏需要消耗流量，是否继续下载", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
            dialog.findViewById(R.id.bt_left).performClick(); // 继续下载
            // The continue button must also dismiss the dialog.
            assertFalse(dialog.isShowing());
        }));
    }

    @Test
    public void offWifiPausingDownloadsNothing() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Row 1 is tetris, which raises the mobile-data dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick(); // 暂停下载
        assertEquals("已暂停下载", ShadowToast.getTextOfLatestToast());
        // Even a paused download still counts the click.
        waitFor(() -> "1".equals(store.get("20001").profile.get("game.click.g3")));
        network(ConnectivityManager.TYPE_WIFI); // back on wifi, the next game downloads at once, and tetris never did
        assertEquals("standin game snake", tapAndInstall(screen, 0, () -> { }));
        // tapAndInstall took snake's installer, so nothing is left; a paused tetris download that
        // later finished would have started a second installer here.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndNoGames() throws Exception {
        // Changing the server-side token makes the app's session stale, so the server answers
        // /game/list with a message rather than games.
        store.get("20001").token = "other";
        GameCenterActivity screen = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone is not enough: no games may be listed and the network-loaded flag must
        // stay false.
        assertTrue(screen.gameList.isEmpty());
        assertFalse(screen.hasLoadedFromNetwork);
    }
}
