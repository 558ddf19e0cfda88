/*
 * Seeds the StandinServer with a master holding 7 gold, one apprentice of that master and one of
 * an account never created. It logs in as the master through TalreraService and checks that
 * MyApprenticesActivity lists only the matching apprentice, as not yet graduated, and no
 * graduates. The waitFor here is also used by the other apprentice tests in this package.
 */
package com.elvavan.cnmeach.module.apprentice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** One's apprentices: the list comes from the server (ApprenticeListParser) onto the not-yet-graduated page. */
@RunWith(RobolectricTestRunner.class)
public class MyApprenticesActivityTest {

    /**
     * Set fresh in start for each test, so seeded accounts never carry over.
     */
    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1").profile.put("master", "20001");
        store.get("20002").profile.put("nick", "tudi");
        store.create("20003", "secret1").profile.put("master", "20009");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 500 rounds of 20 ms real sleep plus 20 ms of looper time, about 10 s of each; the last
     * call asserts, so a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void myApprenticesAreListedFromTheServer() throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
        MyApprenticesActivity screen = Robolectric.buildActivity(MyApprenticesActivity.class).setup().get();
        // The lists are read only after the screen reports its data received; reading them earlier
        // would see them empty.
        waitFor(() -> screen.isDataReceive);
        assertEquals(1, screen.ungraduateList.size());
        assertEquals("tudi", screen.ungraduateList.get(0).getNickname());
        assertTrue(screen.graduateList.isEmpty());
    }
}
