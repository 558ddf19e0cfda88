/*
 * Opens SwornDetailsActivity for a brotherhood id, with the StandinServer supplying the data.
 * Setup signs in 20001 and gives three accounts the same sworn value, s1. The tests check two
 * cases: opening s1 lists all three nicks, and opening an id no account carries ends in the
 * no-brotherhood toast. waitFor idles the main looper between sleeps so that server replies posted
 * there can run.
 */
package com.elvavan.cnmeach.module.auditorium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** A sworn brotherhood's details: its members come from the server (SwornDetailParser); an unknown one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SwornDetailsActivityTest {

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // 20001 is created here with gold so that login can be detected. The loop below reuses
        // this account rather than creating it again.
        store.create("20001", "secret1").gold = 7;
        for (String[] u : new String[][]{{"20001", "liubei"}, {"20002", "guanyu"}, {"20003", "zhangfei"}}) {
            // Reuses an existing account, because creating 20001 a second time would replace the
            // one that carries the gold.
            Store.Account a = store.get(u[0]) != null ? store.get(u[0]) : store.create(u[0], "secret1");
            a.profile.put("nick", u[1]);
            // The server picks the members of a brotherhood by this shared value, so all three
            // accounts end up in s1.
            a.profile.put("sworn", "s1");
        }
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Gold 7 on the vcard shows that 20001's session and profile are loaded.
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * At most 500 rounds of a 20 ms sleep plus 20 ms of looper time, about 10 s; the last assert
     * turns a timeout into a failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /**
     * The intimateId extra selects the brotherhood; setup() takes the screen through create, start
     * and resume before the request goes out.
     */
    static Activity open(String id) {
        return Robolectric.buildActivity(SwornDetailsActivity.class,
                new Intent(App.ctx, SwornDetailsActivity.class).putExtra("intimateId", id)).setup().get();
    }

    @Test
    public void theBrotherhoodListsItsThreeMembers() throws Exception {
        ListView members = open("s1").findViewById(R.id.plain_list);
        // The adapter may still be null until the reply arrives, so the null check has to come
        // first.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        String names = "";
        // Joins each item's toString(); the check below does not depend on order, and on failure
        // the assert message shows the joined string.
        for (int i = 0; i < 3; i++) names += members.getAdapter().getItem(i) + " ";
        assertTrue(names, names.contains("liubei") && names.contains("guanyu") && names.contains("zhangfei"));
    }

    @Test
    public void anUnknownBrotherhoodIsRefusedWithItsMessage() throws Exception {
        // No account carries "nope" as its sworn value, so the server has no such brotherhood.
        open("nope");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(App.ctx.getString(R.string.string_jinlanpu_toast_no_worn), ShadowToast.getTextOfLatestToast());
    }
}
