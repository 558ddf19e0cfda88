package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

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

import standin.server.StandinServer;
import standin.server.Store;

/** Another user's profile: the vCard from uservcard2 is shown; follow and unfollow reach the server and the button. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendInfoTest {

    Store store;
    NewFriendInfo screen;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        Store.Account bob = store.create("bob", "pw");
        bob.profile.put("nick", "Bobby");
        bob.profile.put("sig", "hello there");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        User user = new User();
        user.setJid(bob.jid());
        screen = Robolectric.buildActivity(NewFriendInfo.class, new Intent().putExtra("user", user)).setup().get();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theVcardIsShown() throws Exception {
        waitFor(() -> "Bobby".equals(text(R.id.tv_nick)));
        assertEquals("hello there", text(R.id.tv_signature));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        waitFor(() -> "Bobby".equals(text(R.id.tv_nick)));
        screen.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> "取消关注".equals(text(R.id.tv_attention)));
        assertTrue(store.get("alice").friends.contains("bob"));
        screen.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> "关注".equals(text(R.id.tv_attention)));
        assertTrue(store.get("alice").friends.isEmpty());
    }
}
