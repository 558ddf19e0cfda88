package com.elvavan.cnmeach.module.kgehome;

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
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The K-song hot list: songs sung on the plaza, most praised first, fetched through getHotRank and KgeHotParser. */
@RunWith(RobolectricTestRunner.class)
public class KgeMainActivityTest {

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    static java.util.Map<String, String> post(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void hotListShowsTheMostPraisedSongFirst() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").profile.put("nick", "Ann");
        store.create("20002", "secret2").profile.put("nick", "Bob");
        store.posts.add(post("id", "1", "kind", "plaza", "from", "20001", "audiourl", "f1", "audiolen", "30"));
        store.posts.add(post("id", "2", "kind", "plaza", "from", "20002", "audiourl", "f2", "audiolen", "40", "praise.20001", "1"));
        store.posts.add(post("id", "3", "kind", "plaza", "from", "20002", "body", "no song"));
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        KgeMainActivity activity = Robolectric.buildActivity(KgeMainActivity.class).setup().get();
        KgeHotFragment hot = (KgeHotFragment) activity.fragments.get(0);
        waitFor(() -> hot.adapter != null && hot.adapter.getCount() == 2);
        assertEquals("Bob", ((KgeHot) hot.items.get(0)).nick);
        assertEquals("f2", ((KgeHot) hot.items.get(0)).voicefile);
        assertEquals("Ann", ((KgeHot) hot.items.get(1)).nick);
    }
}
