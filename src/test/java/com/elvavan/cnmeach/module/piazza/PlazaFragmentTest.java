/*
 * Exercises PlazaFragment and the screens around it against StandinServer. Posts are put straight
 * into store.posts, the fragment is reached through MainActivity.gotoPlaza, and rows taken from
 * tweetAdapter are tapped for hearts, flowers, voice playback, avatars and props. signIn gives
 * each test a fresh server, with alice signed in through a new TalreraService and bob as the other
 * user. Static state in PlazaFragment and TalreraService is reset first. Helpers pick started
 * intents, search view trees and confirm dialogs, and every wait polls the main looper for up to
 * 10 s.
 */
package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.home.MainActivity;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The plaza feed: the stand-in's posts in order, text and voice, and praising a voice post once. */
@RunWith(RobolectricTestRunner.class)
public class PlazaFragmentTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key is given to the server and to the app settings so both ends use it.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        store.create("bob", "pw").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        App.serverInfo = null;
        App.myVcard = new User();
        // Static state outlives a single test, so the held tweets and the fragment's first-open
        // flag are reset here.
        TalreraService.clearRemainTweet();
        PlazaFragment.isFirstOpen = true;
        // A service left from an earlier test is taken off the event bus before a new one is
        // created, so only one instance receives events.
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.buildService(TalreraService.class).create();
        // The jid is set once sign-in has finished, and tests start only after that.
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
        // Ids come from the store's counter; the id is returned so a test can compare it with what
        // the store holds later.
        String id = String.valueOf(store.newId());
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("id", id);
        p.put("kind", "plaza");
        p.put("from", "bob");
        p.put("time", "1700000000");
        // Extra arguments are read in pairs, key then value, and may override the defaults above,
        // as a from of alice does; an odd trailing key is ignored. For example, post("body",
        // "hello plaza") adds body=hello plaza.
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // Synchronized on the list because the server may be touching store.posts at the same
        // time.
        synchronized (store.posts) {
            store.posts.add(p);
        }
        return id;
    }

    @Test
    public void feedShowsThePostsInOrderAndAVoicePostIsPraisedOnce() throws Exception {
        post("body", "hello plaza");
        String voice = post("audiourl", "v1", "audiolen", "5", "flowers", "3", "playcount", "7");
        PlazaFragment plaza = open();
        Activity home = plaza.getActivity();
        // The two seeded posts, in the order they were added.
        assertEquals(2, plaza.tweetAdapter.getCount());
        // A throwaway parent, so getView can inflate rows outside any list.
        FrameLayout parent = new FrameLayout(home);
        View text = plaza.tweetAdapter.getView(0, null, parent);
        assertEquals("hello plaza", ((TextView) text.findViewById(R.id.tweet_body)).getText().toString());
        View audio = plaza.tweetAdapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audio_layout).getVisibility());
        assertEquals("3", ((TextView) audio.findViewById(R.id.flower_count)).getText().toString());
        assertEquals("播放7次", ((TextView) audio.findViewById(R.id.audio_play_count)).getText().toString());

        // The first tap praises; the second tap on the same row must be answered with the
        // already-praised toast.
        audio.findViewById(R.id.sender_heart_layout).performClick();
        waitFor(() -> home.getString(R.string.string_praise_success).equals(ShadowToast.getTextOfLatestToast()));
        audio.findViewById(R.id.sender_heart_layout).performClick();
        waitFor(() -> home.getString(R.string.string_plaza_audio_already_praise).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(voice, store.posts.get(1).get("id"));
        // Recorded under alice's name on the voice post, the second in the store.
        assertEquals("1", store.posts.get(1).get("praise.alice"));

        // 第一朵花免费; 第二朵要金币, 先确认, 余额不够时服务器拒绝
        waitFor(() -> TalreraService.instance.flowersInfo.size() == 2);
        sendOneFlower(audio);
        waitFor(() -> home.getString(R.string.string_plaza_send_flower_success).equals(ShadowToast.getTextOfLatestToast()));
        // The 3 flowers given in the post plus alice's free one make 4.
        assertEquals("4", store.posts.get(1).get("flowers"));
        assertEquals("1", store.posts.get(1).get("flower.alice"));
        sendOneFlower(audio);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // alice has no gold in this test, so the confirmed paid flower is refused and the count
        // stays at 4.
        waitFor(() -> home.getString(R.string.string_plaza_send_flower_fail_content).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", store.posts.get(1).get("flowers"));
    }

    @Test
    public void theVoiceBarPlaysTheTappedVoicePostAndItsPlayIsCounted() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0)); // the host plays any clip for 5 s
        post("audiourl", "v1", "audiolen", "5", "playcount", "7");
        PlazaFragment plaza = open();
        View audio = plaza.tweetAdapter.getView(0, null, new FrameLayout(plaza.getActivity()));
        audio.findViewById(R.id.audio_layout).performClick();
        // The row's audio area picks the post, and the bottom bar starts its playback.
        plaza.audioBottomLayout.performClick();
        // The store's play count rises from 7 to 8 once playback has begun.
        waitFor(() -> PlazaFragment.isPlaying() && "8".equals(store.posts.get(0).get("playcount")));
        assertEquals("播放8次", ((TextView) audio.findViewById(R.id.audio_play_count)).getText().toString());
    }

    @Test
    public void aPostShowsTheLogoOfTheCarItsPosterDrives() throws Exception {
        post("body", "no car");
        // The car costs 100 against the 300 credited.
        store.prices.put("bydf0", 100L);
        store.credit("alice", 300);
        // alice buys the car through the mall before posting, so the post she then makes is the
        // one that should show the logo.
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("比亚迪F0"), "bydf0");
        PlazaSendActivity send = Robolectric.buildActivity(PlazaSendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.plaza_send_content)).setText("my car");
        send.findViewById(R.id.plaza_send_button).performClick();
        waitFor(send::isFinishing);
        PlazaFragment plaza = open();
        // alice's new post comes first and the older carless post second.
        waitFor(() -> plaza.tweetAdapter.getCount() == 2);
        FrameLayout parent = new FrameLayout(plaza.getActivity());
        ImageView logo = plaza.tweetAdapter.getView(0, null, parent).findViewById(R.id.iv_car_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The logo must be built from this drawable resource.
        assertEquals(R.drawable.square_icon_byd, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, plaza.tweetAdapter.getView(1, null, parent).findViewById(R.id.iv_car_logo).getVisibility());
    }

    static void sendOneFlower(View tweet) {
        tweet.findViewById(R.id.sender_flower_layout).performClick();
        // The popup is a static field of PlazaFragment; its grid is found by type.
        GridView grid = find(PlazaFragment.flowerPopupWindow.getContentView(), GridView.class);
        // The first grid entry's view is inflated through the adapter and its send button tapped
        // directly.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_send_flower_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns v itself when it matches, otherwise the first match among
     * the children in order, or null.
     */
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
        // alice's own post holding two flowers from bob, given with their time; the senders list
        // shows them as one row.
        post("from", "alice", "audiourl", "v2", "audiolen", "4", "flowers", "2", "flower.bob", "2", "flowertime.bob", "1700000000");
        PlazaFragment plaza = open();
        View mine = plaza.tweetAdapter.getView(0, null, new FrameLayout(plaza.getActivity()));
        mine.findViewById(R.id.sender_flower_layout).performClick();
        // Tapping the flowers on one's own post starts PlazaSenders; that intent is found and the
        // activity built from it.
        PlazaSenders senders = Robolectric.buildActivity(PlazaSenders.class, started(plaza.getActivity(), PlazaSenders.class)).setup().get();
        waitFor(() -> senders.adapter != null);
        View row = senders.adapter.getView(0, null, senders.listView);
        assertEquals(1, senders.adapter.getCount());
        // Both texts are looked for among those PlazaSendActivityTest.texts collects from the row.
        assertTrue(PlazaSendActivityTest.texts(row).contains("Bob|"));
        assertTrue(PlazaSendActivityTest.texts(row).contains("X2"));
    }

    @Test
    public void aPostWithoutFlowersShowsTheEmptySendersList() throws Exception {
        String id = post("from", "alice", "audiourl", "v3", "audiolen", "4");
        // Built directly from the post id and org 0, without going through the feed.
        PlazaSenders senders = Robolectric.buildActivity(PlazaSenders.class,
                new Intent().putExtra("msgId", id).putExtra("orgId", "0")).setup().get();
        // With no flower fields on the post, the list stays empty and its no-record layout is
        // shown.
        waitFor(() -> senders.noRecordLayout.getVisibility() == View.VISIBLE);
    }

    /** The way the app goes to the plaza: BaseActivity.gotoPlaza starts the home screen, which shows PlazaFragment. */
    PlazaFragment open() throws Exception {
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        from.gotoPlaza();
        // gotoPlaza only starts an intent; the second MainActivity built from it holds the
        // fragment tagged plaza.
        PlazaFragment plaza = (PlazaFragment) Robolectric.buildActivity(MainActivity.class, started(from, MainActivity.class))
                .setup().get().getSupportFragmentManager().findFragmentByTag("plaza");
        // Returns only once at least one post has loaded, so every caller must post first.
        waitFor(() -> plaza.tweetAdapter.getCount() > 0);
        return plaza;
    }

    static Intent started(Activity from, Class<?> type) {
        Intent next;
        // Skips other started activities until one of the given type. One must have been started,
        // since a null next makes getComponent throw.
        do next = shadowOf(from).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    @Test
    public void jumpCode112OpensThePlazaUnderTheMessageTabWhichStillLeadsToTheChatList() throws Exception {
        post("body", "hello plaza");
        // Set to 1 first, so the check below shows that jump code 112 reset it to 0.
        PlazaFragment.SHOW_TYPE = 1;
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Message 112 goes through the jump handler with an empty intent, as a jump from elsewhere
        // in the app would.
        new ALIapJumpUtils(from).getJumpHandler().obtainMessage(112, new Intent()).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PlazaFragment.SHOW_TYPE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started(from, MainActivity.class)).setup().get();
        PlazaFragment plaza = (PlazaFragment) home.getSupportFragmentManager().findFragmentByTag("plaza");
        waitFor(() -> plaza.tweetAdapter.getCount() == 1);
        // Visible and marked opened, with the plaza tab current.
        assertTrue(plaza.isVisible() && plaza.isOpened);
        assertEquals(MainActivity.TAB_PLAZA, MainActivity.currentTab);

        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        // After the message tab is tapped, the plaza is hidden and the message fragment is shown
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plaza.isHidden());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("message").isVisible());
    }

    @Test
    public void entranceEffectsOfNewPostsPlayOneAfterTheOther() throws Exception {
        post("body", "hello plaza");
        PlazaFragment plaza = open();
        store.get("bob").profile.put("animate", "1"); // 新人王入场
        // bob is given gold before he publishes.
        store.credit("bob", 1000);
        // bob talks to the server's TLS port directly: one auth iq, then two plaza publish iqs,
        // each of which should reach alice's feed.
        Socket bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory()
                .createSocket(StandinServer.HOST, StandinServer.ports().tls);
        bob.getOutputStream().write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                + "<username>bob</username><password>pw</password><resource>t</resource></query></iq>"
                + "<iq type='set' id='p1' to='orgrank@mk'><query xmlns='jabber:iq:plaza:publish'><body>I am new</body></query></iq>"
                + "<iq type='set' id='p2' to='orgrank@mk'><query xmlns='jabber:iq:plaza:publish'><body>again</body></query></iq>")
                .getBytes(StandardCharsets.UTF_8));
        // One seeded post plus bob's two.
        waitFor(() -> plaza.tweetAdapter.getCount() == 3);
        Application app = (Application) App.ctx;
        // Effects are started from the application context, so the intents are read from the
        // Application's shadow.
        Intent effect = started(app);
        assertEquals(NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_NEW_PEOPLE_COME, effect.getSerializableExtra("type"));
        assertEquals("Bob", effect.getStringExtra("nick"));
        assertEquals(null, started(app)); // 第二个特效等第一个放完
        // Destroying the first effect's activity lets the queued second effect start.
        Robolectric.buildActivity(NewAnimationActivity.class, effect).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", started(app).getStringExtra("nick"));
        bob.close();
    }

    @Test
    public void aPlazaPropIsGivenToThePosterOnlyWithEnoughGold() throws Exception {
        java.util.Map<String, String> crown = new java.util.HashMap<>();
        crown.put("prop_id", "p9");
        crown.put("prop_type", "VIP");
        crown.put("prop_name", "Crown");
        store.plazaProps.add(crown);
        store.prices.put("p9", 100L);
        post("body", "hello plaza");
        PlazaFragment plaza = open();
        // The local balance of 50 is below the price of 100, and the store has credited alice
        // nothing yet.
        App.myVcard.setMyGold("50");
        plaza.tweetAdapter.getView(0, null, new FrameLayout(plaza.getActivity())).findViewById(R.id.tweet_avater).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_prop).performClick();
        PlazaSendPropDialog props = (PlazaSendPropDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> props.normalProps.size() == 1);
        // The listener is called directly for position 0, the only prop.
        new PlazaPropListItemClickListener(props).onItemClick(null, null, 0, 0);
        buyOk();
        assertEquals(plaza.getString(R.string.string_no_money_alert),
                ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_title)).getText().toString());

        // Both the server's and the local balance go to 500, so the second attempt can be paid.
        store.credit("alice", 500);
        App.myVcard.setMyGold("500");
        new PlazaPropListItemClickListener(props).onItemClick(null, null, 0, 0);
        buyOk();
        waitFor(() -> store.get("bob").gifts.getOrDefault("p9", 0) == 1);
        // 500 minus the price of 100.
        assertEquals(400, store.get("alice").gold);
    }

    static void buyOk() {
        // The ok button of the latest dialog, followed by a looper idle so its result is handled.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Application app) {
        Intent next;
        do next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(NewAnimationActivity.class.getName()));
        return next;
    }
}
