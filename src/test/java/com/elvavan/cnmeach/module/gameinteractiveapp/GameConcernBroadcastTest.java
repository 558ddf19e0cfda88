/*
 * Calls the two receivers a game uses directly, after signing 20001 in to StandinServer, and
 * checks what each one causes. GameConcernBroadcast must add the player named by the jid extra to
 * 20001's friends on the server. GameMiniCard must answer with a "GameRoomUserEntity.GameRoomUser"
 * broadcast that carries the player's nick and full jid. Setup matches the game center tests, plus
 * a second user 20002 with the nick player2 for the card to return.
 */
package com.elvavan.cnmeach.module.gameinteractiveapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.App;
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

import standin.server.StandinServer;
import standin.server.Store;

/** The receivers a game calls: follow a player (GameConcernBroadcast), fetch a player's mini card (GameMiniCard). */
@RunWith(RobolectricTestRunner.class)
public class GameConcernBroadcastTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // The gold of 7 is the marker that start waits for to know sign-in finished.
        store.create("20001", "secret1").gold = 7;
        // The nick is what the mini card must carry back.
        store.create("20002", "secret1").profile.put("nick", "player2");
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

    /**
     * Up to 500 rounds of 20 ms sleep and 20 ms of looper time, then a final assertion, so a
     * condition never met fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void aPlayerTheGameConcernsIsFollowed() throws Exception {
        // The receiver is given a full jid, with the server's domain.
        new GameConcernBroadcast().onReceive(App.ctx, new Intent().putExtra("jid", "20002@" + StandinServer.DOMAIN));
        // Following goes through the server, so the test polls instead of checking at once.
        waitFor(() -> store.get("20001").friends.contains("20002"));
    }

    @Test
    public void aPlayersMiniCardGoesBackToTheGame() throws Exception {
        // A one-slot array lets the anonymous receiver hand back the intent it caught.
        final Intent[] card = new Intent[1];
        App.ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                card[0] = intent;
            }
        }, new IntentFilter("GameRoomUserEntity.GameRoomUser"));
        // Here the jid is the bare user id, yet the answer must carry the full jid, as the last
        // assertion checks.
        new GameMiniCard().onReceive(App.ctx, new Intent().putExtra("jid", "20002"));
        waitFor(() -> card[0] != null);
        assertEquals("player2", card[0].getStringExtra("nick"));
        assertEquals("20002@" + StandinServer.DOMAIN, card[0].getStringExtra("userId"));
    }
}
