/*
 * Signs alice in through TalreraService against StandinServer and waits for the adapter to report
 * the logged-in state. It then clicks invite on RecommendActivity. The test passes as soon as any
 * broadcast with the share-text result action arrives; the receiver records only that it came, not
 * its content.
 */
package com.elvavan.cnmeach.module.recommend;

import static org.junit.Assert.assertTrue;
import static com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Recommend to friends: the invite asks the server for the share wording for WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Before
    public void signIn() throws Exception {
        freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("alice", "pw");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        // The adapter's login state is enough here, since nothing in this test reads the profile.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * At most 200 rounds, each of 100 ms of looper time and 50 ms of sleep, so about 10 s of real
     * time.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void invitingAFriendFetchesTheShareWording() throws Exception {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // A one-element array lets the anonymous receiver set a flag that the waitFor lambda can
        // read, since both need an effectively final variable.
        boolean[] worded = {false};
        // The receiver is registered before the click, so the reply that follows it cannot be
        // missed.
        App.ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                worded[0] = true;
            }
        }, new IntentFilter(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT));
        screen.findViewById(R.id.iniviteFriLl).performClick();
        // The wording comes back from the server before it goes to WeChat (a vendor stand-in here).
        waitFor(() -> worded[0]);
    }
}
