/*
 * Tests NewLookActivity's look list against StandinServer. Before each test, 20001's setup is not
 * used; instead four users with sexes are created and alice is signed in through a created
 * TalreraService. Bob is then signed in over a raw TLS socket, so that exactly one user of the
 * other sex is online. The test unwraps the ListView's adapter and waits for real rows. It expects
 * only bob: carol is the same sex as alice, and dave never signs in.
 */
package com.elvavan.cnmeach.module.look;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.discover.FaXianAdapter;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.LookUser;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** Look around: the page of online users of the other sex, from the server's look list; those signed out are not on it. */
@RunWith(RobolectricTestRunner.class)
public class NewLookActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw").profile.put("sex", "female");
        store.create("bob", "pw").profile.put("sex", "male");
        store.create("carol", "pw").profile.put("sex", "female");
        store.create("dave", "pw").profile.put("sex", "male"); // never signs in
        // The service reads these credentials when it is created, so they are set before
        // buildService(...).create().
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Each round idles the main looper for 100 ms, then sleeps 50 ms, for up to 200 rounds. The
     * final assert fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void lookShowsTheOnlineUsersOfTheOtherSex() throws Exception {
        // Bob's session is a bare socket to the server's TLS port. It sends a stream header and a
        // jabber:iq:auth set, and it stays open until the end so bob remains online.
        java.net.Socket bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory().createSocket(StandinServer.HOST, StandinServer.ports().tls);
        bob.getOutputStream().write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                + "<username>bob</username><password>pw</password><resource>t</resource></query></iq>").getBytes("UTF-8"));
        // lastLogin turning positive is the server's sign that it accepted bob's auth. Only then
        // is the page opened.
        waitFor(() -> store.get("bob").lastLogin > 0);
        // Alice's own sex is set on the vCard, which decides that the page lists users of the
        // other sex.
        App.myVcard.setSex("female");
        NewLookActivity screen = Robolectric.buildActivity(NewLookActivity.class,
                new Intent(App.ctx, NewLookActivity.class).putExtra("type", "near")).setup().get();
        ListView list = screen.findViewById(R.id.lv_new_look);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the FaXianAdapter is taken
        // from it to count real items.
        FaXianAdapter adapter = (FaXianAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getRealCount() > 0);
        // Exactly one row is expected. Carol is female and dave is offline, so only bob qualifies.
        assertEquals(1, adapter.getRealCount());
        assertEquals("bob@mk", ((LookUser) adapter.getItem(0)).getJid());
        bob.close();
    }
}
