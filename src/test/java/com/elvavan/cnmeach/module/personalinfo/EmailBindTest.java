package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Binding an e-mail: the address is kept on the server and the sent-mail page opens; one held by another is refused. */
@RunWith(RobolectricTestRunner.class)
public class EmailBindTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key goes into the app settings below, so the app and the server agree on it.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        // bob already holds this address; anAddressHeldByAnotherIsRefused depends on it.
        store.create("bob", "pw").profile.put("email", "bob@example.com");
        // The credentials are set before the service is created below, so the service signs in as
        // alice.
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
     * Makes up to 200 rounds, each idling the main looper for 100 ms of clock time and sleeping 50
     * ms of real time, so at least about 10 s of real time pass before giving up. The condition is
     * checked once more after the loop, so a success in the last round still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    EmailBind bind(String address) {
        EmailBind screen = Robolectric.buildActivity(EmailBind.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(address);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText("k7m2p9q4");
        // Returns right after the tap; the reply comes later, so callers wait for its effect
        // themselves.
        screen.findViewById(R.id.bt_done).performClick();
        return screen;
    }

    @Test
    public void theAddressIsBound() throws Exception {
        EmailBind screen = bind("alice@example.com");
        // The screen finishes once the bind succeeds, so only then are the stored address and the
        // next page checked.
        waitFor(() -> screen.isFinishing());
        assertEquals("alice@example.com", store.get("alice").profile.get("email"));
        assertEquals(EmailSendDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The request carries the new password, so it goes to this app's own service only. */
    @Test
    public void theRequestStaysInTheApp() throws Exception {
        EmailBind screen = bind("alice@example.com");
        // findFirst().get() throws if no bind broadcast was sent, which fails the test.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Events.ACTION_REQUEST_BIND_EMAIL.equals(i.getAction())).findFirst().get();
        // An explicit package limits delivery of the broadcast to receivers in this app.
        assertEquals(screen.getPackageName(), sent.getPackage());
    }

    @Test
    public void anAddressHeldByAnotherIsRefused() throws Exception {
        EmailBind screen = bind("bob@example.com");
        // A toast is the refusal. After it, alice's profile has no address and no sent-mail page
        // was started.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertNull(store.get("alice").profile.get("email"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
