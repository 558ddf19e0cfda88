/*
 * Checks the signed-in user's own row on BallPopRankActivity. @Before starts StandinServer, points
 * the app's distributor settings at it and seeds three accounts with ballpop values 5, 9 and 2.
 * The test signs in as 20001 through the login broadcast, waits for the seeded 7 gold in
 * App.myVcard, opens the ranking and reads the my_item row. The row's children are read by index:
 * 2 is the nick, 0 the place and 3 the ball count.
 */
package com.elvavan.cnmeach.module.throwball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import standin.server.StandinServer;
import standin.server.Store;

/** The love-ball popularity ranking: one's own place and ball count come from the server (BallRankingParser). */
@RunWith(RobolectricTestRunner.class)
public class BallPopRankActivityTest {

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        Store.Account me = store.create("20001", "secret1");
        // The gold is seeded only so sign-in can be detected by App.myVcard showing "7".
        me.gold = 7;
        me.profile.put("nick", "me");
        me.profile.put("ballpop", "5");
        store.create("20002", "secret1").profile.put("ballpop", "9");
        // With 9, 5 and 2, account 20001's count of 5 is second, which gives the place "2"
        // asserted below.
        store.create("20003", "secret1").profile.put("ballpop", "2");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 500 rounds of 20 ms real sleep plus 20 ms of main-looper time, then a final
     * assertTrue.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void myPlaceAndBallCountShowUnderTheRanking() throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
        Activity screen = Robolectric.buildActivity(BallPopRankActivity.class).setup().get();
        BallPopRankItem mine = screen.findViewById(R.id.my_item);
        // Only the nick child is waited on; the place and count are asserted directly after it
        // reads "me".
        waitFor(() -> "me".equals(((TextView) mine.getChildAt(2)).getText().toString()));
        assertEquals("2", ((TextView) mine.getChildAt(0)).getText().toString());
        assertEquals("5", ((TextView) mine.getChildAt(3)).getText().toString());
    }
}
