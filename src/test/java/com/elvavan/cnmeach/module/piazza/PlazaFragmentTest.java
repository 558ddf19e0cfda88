package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The plaza feed: the stand-in's posts in order, text and voice, and praising a voice post once. */
@RunWith(RobolectricTestRunner.class)
public class PlazaFragmentTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        App.iMServerIP = null;
        App.serverInfo = null;
        App.myVcard = new User();
        TalreraService.clearRemainTweet();
        PlazaFragment.isFirstOpen = true;
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> "alice@mk".equals(App.myVcard.getJid()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    String post(String... kv) {
        String id = String.valueOf(store.newId());
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("id", id);
        p.put("kind", "plaza");
        p.put("from", "bob");
        p.put("time", "1700000000");
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        synchronized (store.posts) {
            store.posts.add(p);
        }
        return id;
    }

    @Test
    public void feedShowsThePostsInOrderAndAVoicePostIsPraisedOnce() throws Exception {
        post("body", "hello plaza");
        String voice = post("audiourl", "v1", "audiolen", "5", "flowers", "3");
        PlazaFragment plaza = open();
        Activity home = plaza.getActivity();
        assertEquals(2, plaza.tweetAdapter.getCount());
        FrameLayout parent = new FrameLayout(home);
        View text = plaza.tweetAdapter.getView(0, null, parent);
        assertEquals("hello plaza", ((TextView) text.findViewById(R.id.tweet_body)).getText().toString());
        View audio = plaza.tweetAdapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_layout).getVisibility());
        assertEquals("3", ((TextView) audio.findViewById(R.id.flower_count)).getText().toString());

        audio.findViewById(R.id.sender_heart_layout).performClick();
        waitFor(() -> home.getString(R.string.string_praise_success).equals(ShadowToast.getTextOfLatestToast()));
        audio.findViewById(R.id.sender_heart_layout).performClick();
        waitFor(() -> home.getString(R.string.string_plaza_audio_already_praise).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(voice, store.posts.get(1).get("id"));
        assertEquals("1", store.posts.get(1).get("praise.alice"));

        // 第一朵花免费; 第二朵要金币, 先确认, 余额不够时服务器拒绝
        waitFor(() -> TalreraService.instance.flowersInfo.size() == 2);
        sendOneFlower(audio);
        waitFor(() -> home.getString(R.string.string_plaza_send_flower_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", store.posts.get(1).get("flowers"));
        assertEquals("1", store.posts.get(1).get("flower.alice"));
        sendOneFlower(audio);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home.getString(R.string.string_plaza_send_flower_fail_content).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", store.posts.get(1).get("flowers"));
    }

    static void sendOneFlower(View tweet) {
        tweet.findViewById(R.id.sender_flower_layout).performClick();
        GridView grid = find(PlazaFragment.flowerPopupWindow.getContentView(), GridView.class);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_send_flower_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theFlowersOnMyVoicePostOpenTheListOfTheirSenders() throws Exception {
        post("from", "alice", "audiourl", "v2", "audiolen", "4", "flowers", "2", "flower.bob", "2", "flowertime.bob", "1700000000");
        PlazaFragment plaza = open();
        View mine = plaza.tweetAdapter.getView(0, null, new FrameLayout(plaza.getActivity()));
        mine.findViewById(R.id.sender_flower_layout).performClick();
        Intent next;
        do next = shadowOf(plaza.getActivity()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(PlazaSenders.class.getName()));
        PlazaSenders senders = Robolectric.buildActivity(PlazaSenders.class, next).setup().get();
        waitFor(() -> senders.adapter != null);
        View row = senders.adapter.getView(0, null, senders.listView);
        assertEquals(1, senders.adapter.getCount());
        assertTrue(PlazaSendActivityTest.texts(row).contains("Bob|"));
        assertTrue(PlazaSendActivityTest.texts(row).contains("X2"));
    }

    @Test
    public void aPostWithoutFlowersShowsTheEmptySendersList() throws Exception {
        String id = post("from", "alice", "audiourl", "v3", "audiolen", "4");
        PlazaSenders senders = Robolectric.buildActivity(PlazaSenders.class,
                new Intent().putExtra("msgId", id).putExtra("orgId", "0")).setup().get();
        waitFor(() -> senders.noRecordLayout.getVisibility() == View.VISIBLE);
    }

    PlazaFragment open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlazaFragment plaza = new PlazaFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, plaza, "plaza").commitNow();
        waitFor(() -> plaza.tweetAdapter.getCount() > 0);
        return plaza;
    }
}
