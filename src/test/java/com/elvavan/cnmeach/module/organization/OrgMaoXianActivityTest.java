/*
 * Checks OrgMaoXianActivity: once its screen is built, with no tap at all, it sends a game post
 * for the organization to StandinServer. The user 20001 is set up as a member of o1 with 200 gold,
 * logged in by broadcast, and then the screen is built for o1. The test waits for the first post
 * in store.posts.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The organization adventure: the wheel spins by itself and its prize is posted to the organization's plaza. */
@RunWith(RobolectricTestRunner.class)
public class OrgMaoXianActivityTest {

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 500 rounds of 20 ms sleep plus 20 ms of looper clock; the final assertTrue fails the
     * test on timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theWheelsPrizeIsPostedToTheOrganizationsPlaza() throws Exception {
        // Frees the EventBus of subscribers left over from earlier tests, so their handlers do not
        // take this test's events.
        PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.credit("20001", 200);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);

        Robolectric.buildActivity(OrgMaoXianActivity.class, new Intent(App.ctx, OrgMaoXianActivity.class).putExtra("orgid", "o1")).setup();
        // Nothing is clicked: the post appears only because the screen runs the wheel on its own.
        waitFor(() -> !store.posts.isEmpty());
        Map<String, String> post = store.posts.get(0);
        assertEquals("o1", post.get("orgid"));
        assertEquals("4", post.get("gametype"));
        int prize = Integer.parseInt(post.get("gamearg"));
        // gamearg holds the prize, which must lie between 1 and 8 inclusive.
        assertTrue(prize >= 1 && prize <= 8);
        // All 200 gold credited above is gone after the spin.
        assertEquals(0, store.get("20001").gold);
    }
}
