/*
 * Tests KgeHomeActivity against StandinServer, with user 20001 signed in through
 * AboutActivityTest.signIn before each test. Each test adds posts to the server's shared posts
 * list and waits until the signed-in vCard shows 20001@mk. It then builds the activity for a
 * singer's jid and polls until currentSongs and historySongs have filled from the server. After
 * that it acts on fresh rows from currentAdapter: a long click leads to the delete dialog, and a
 * click on audio_layout plays the song. StandinServer is stopped after every test.
 */
package com.elvavan.cnmeach.module.kgehome;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.StandinServer;

/** A singer's K-song home: this week's songs and past ones (xmppKgeHistoryList), playing a song, and the owner deleting a song. */
@RunWith(RobolectricTestRunner.class)
public class KgeHomeActivityTest {

    @Before
    public void start() throws Exception {
        // Runs before every test and leaves 20001 signed in, which is why the owner test needs no
        // create call for that user.
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void ownerSeesCurrentAndPastSongsAndDeletesOne() throws Exception {
        List<Map<String, String>> posts = StandinServer.store().posts;
        // This post has no time field, yet the test expects it among currentSongs, so a post
        // without a time counts as this week's.
        posts.add(KgeMainActivityTest.post("id", "1", "kind", "plaza", "from", "20001", "audiourl", "f1", "audiolen", "30"));
        // The time is 30 days back: 30 * 86400 = 2,592,000 seconds before now, in epoch seconds.
        // That puts this song in historySongs.
        posts.add(KgeMainActivityTest.post("id", "2", "kind", "plaza", "from", "20001", "audiourl", "f2", "audiolen", "40",
                "time", String.valueOf(System.currentTimeMillis() / 1000 - 30 * 86400)));
        // The activity is built only after sign-in has set App.myVcard. The owner test and the
        // visitor test differ only in whether the jid extra matches this signed-in jid.
        waitFor(() -> "20001@mk".equals(App.myVcard.getJid()));
        KgeHomeActivity home = Robolectric.buildActivity(KgeHomeActivity.class,
                new Intent().putExtra("jid", "20001@mk")).setup().get();
        waitFor(() -> home.currentSongs.size() == 1 && home.historySongs.size() == 1);
        assertEquals("f1", home.currentSongs.get(0).getSongUrl());
        assertEquals("f2", home.historySongs.get(0).getSongUrl());
        // With one current song, the rank view is expected to read 1.
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.my_rank_value)).getText().toString());

        // getView with a null convertView inflates a new row. Its long click opens the delete
        // confirm, and bt_left on that dialog confirms it.
        home.currentAdapter.getView(0, null, home.currentListView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> home.currentSongs.isEmpty());
        // posts is the same list object the server holds, so the deletion shows up here directly:
        // two posts become one.
        assertEquals(1, posts.size());
    }

    @Test
    public void playingAThisWeeksSongCountsOnePlayOnTheServer() throws Exception {
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so playback starts
        // at once and runs past the 15-second mark.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the host plays any clip for a minute
        // 20002 is the singer whose home is visited. The viewer stays 20001, so this song belongs
        // to someone else.
        StandinServer.store().create("20002", "secret2");
        List<Map<String, String>> posts = StandinServer.store().posts;
        posts.add(KgeMainActivityTest.post("id", "1", "kind", "plaza", "from", "20002", "audiourl", "f1", "audiolen", "60"));
        waitFor(() -> "20001@mk".equals(App.myVcard.getJid()));
        KgeHomeActivity home = Robolectric.buildActivity(KgeHomeActivity.class,
                new Intent().putExtra("jid", "20002@mk")).setup().get();
        waitFor(() -> home.currentSongs.size() == 1);
        home.currentAdapter.getView(0, null, home.currentListView).findViewById(R.id.audio_layout).performClick();
        // Idling the main looper for 16 seconds advances the shadow clock one second past the
        // threshold, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // a play counts once 15 seconds have been heard
        // The play is counted on the server side, where the post map gains a playcount of 1.
        waitFor(() -> "1".equals(posts.get(0).get("playcount")));
    }

    @Test
    public void aVisitorIsNotOfferedToDeleteTheSingersSong() throws Exception {
        StandinServer.store().create("20002", "secret2");
        StandinServer.store().posts.add(KgeMainActivityTest.post("id", "1", "kind", "plaza", "from", "20002", "audiourl", "f1", "audiolen", "30"));
        waitFor(() -> "20001@mk".equals(App.myVcard.getJid()));
        KgeHomeActivity home = Robolectric.buildActivity(KgeHomeActivity.class,
                new Intent().putExtra("jid", "20002@mk")).setup().get();
        waitFor(() -> home.currentSongs.size() == 1);
        // The viewer is 20001 on 20002's home, so the long click must not open the delete confirm.
        home.currentAdapter.getView(0, null, home.currentListView).performLongClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_left)); // only the loading dialog was shown
    }
}
