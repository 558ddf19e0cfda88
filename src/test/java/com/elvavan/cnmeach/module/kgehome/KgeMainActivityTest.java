/*
 * Tests KgeMainActivity's two KgeHotFragment tabs: index 0 is the hot list and index 1 is the
 * weekly ranking. open() starts StandinServer and points the app's settings at its distributor
 * port. It seeds three users and three posts, signs 20001 in with a login broadcast to
 * TalreraService, and builds the activity only once the XMPP adapter reports logged in. The
 * waitFor and post helpers here are also used by KgeHomeActivityTest.
 */
package com.elvavan.cnmeach.module.kgehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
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

/** The K-song page: the hot list (songs sung on the plaza, most praised first) and this week's ranking of singers by their songs. */
@RunWith(RobolectricTestRunner.class)
public class KgeMainActivityTest {

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Polls up to 200 rounds of a 50 ms sleep plus 50 ms of main-looper idling, about 10 seconds
     * of real time. The idling delivers results that background threads post to the main thread.
     * The final assertTrue fails the test if the condition never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /**
     * Pairs arguments as key, value, key, value. A repeated key keeps its last value, and an odd
     * count throws on kv[i + 1].
     */
    static java.util.Map<String, String> post(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Ann (20001) and Bob (20002) have sung on the plaza; Bob's song is praised and has flowers; Ann signs in and opens the K-song page. */
    static KgeMainActivity open() throws Exception {
        // The same key goes to StandinServer through the system property and to the app through
        // its settings, so both sides use one key.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        // commit() writes synchronously, so the host, port and key are in place before
        // TalreraService starts and connects.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").profile.put("nick", "Ann");
        store.create("20002", "secret2").profile.put("nick", "Bob");
        store.create("20003", "secret3").profile.put("nick", "Cid");
        store.get("20001").glamour = 100;
        // 20003 has the most glamour but no song. The ranking expects only two singers, so a user
        // without a song is left off it.
        store.get("20003").glamour = 500; // no song
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        store.posts.add(post("id", "1", "kind", "plaza", "from", "20001", "audiourl", "f1", "audiolen", "30", "time", now));
        // The praise.20001 entry marks a praise by 20001. This makes post 2 the most praised, so
        // f2 must lead the hot list.
        store.posts.add(post("id", "2", "kind", "plaza", "from", "20002", "audiourl", "f2", "audiolen", "40", "praise.20001", "1", "flowers", "2", "time", now));
        // This post has a body but no audiourl, so it is not a song. The hot list therefore counts
        // 2 entries, not 3.
        store.posts.add(post("id", "3", "kind", "plaza", "from", "20002", "body", "no song"));
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // The activity must not be built before login completes, or its list requests would go out
        // without a session.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        return Robolectric.buildActivity(KgeMainActivity.class).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hotListShowsTheMostPraisedSongFirst() throws Exception {
        KgeMainActivity activity = open();
        KgeHotFragment hot = (KgeHotFragment) activity.fragments.get(0);
        waitFor(() -> hot.adapter != null && hot.adapter.getCount() == 2);
        // f2 is first because it is the only praised song, even though both posts share the same
        // time.
        assertEquals("f2", ((KgeHot) hot.items.get(0)).voicefile);
        View row = hot.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Bob", text(row, R.id.tv_title));
        assertEquals("Ann", text(hot.adapter.getView(1, null, new FrameLayout(activity)), R.id.tv_title));
    }

    @Test
    public void theRankingTabRanksThisWeeksSingersByTheirSongs() throws Exception {
        KgeMainActivity activity = open();
        KgeHotFragment rank = (KgeHotFragment) activity.fragments.get(1);
        waitFor(() -> rank.adapter != null && rank.adapter.getCount() == 2);
        View first = rank.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Bob", text(first, R.id.tv_title));
        assertEquals("1", text(first, R.id.btn_ranking));
        // The first ranking row shows rank 1 and the score text 3分 for 20002, who holds the
        // praised song with flowers.
        assertEquals("3分", text(first, R.id.vSongScores));
        assertEquals("Ann", text(rank.adapter.getView(1, null, new FrameLayout(activity)), R.id.tv_title));
    }
}
