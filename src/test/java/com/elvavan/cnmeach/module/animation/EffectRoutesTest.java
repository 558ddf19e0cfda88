/*
 * Follows effect screens from the jobs that start them, against the StandinServer and the real
 * TalreraService. The chat test downloads the box effect zip, buys and sends a gift, and replays
 * it from the last chat row. It then checks that AnimationActivity plays 18 frames and finishes.
 * Another test opens AnimationActivity with no effect on disk. The plaza tests share onThePlaza,
 * which signs in and opens the plaza feed, and nextEffect, which drains started activities until a
 * NewAnimationActivity intent appears. A raw TLS client acting as another account, or a server
 * push, then triggers the car entrance or the gift rain.
 */
package com.elvavan.cnmeach.module.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ChatGiftAnimManager;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.ChatMainTest;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivityTest;

import java.io.File;
import java.time.Duration;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Effects other jobs ask for: a gift sent in chat replays through AnimationActivity; a car entrance plays when its owner posts in the plaza. */
@RunWith(RobolectricTestRunner.class)
public class EffectRoutesTest {

    @Before
    public void setUp() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
    }

    @After
    public void tearDown() throws Exception {
        // Every test ends here, including the plaza tests that started the server through
        // onThePlaza.
        ChatMainTest.stop();
    }

    /** The plain gift box effect ("-1") as the server holds it: media "giftani.-1", a zip of its 18 frames. */
    static void boxEffectOnTheServer() throws Exception {
        // Frames are numbered 1 to 18, each with a different height (i = 1 gives 5 px, i = 18
        // gives 22 px), so the zip holds 18 distinct PNGs; the frame count asserted later must
        // equal this loop's bound.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        // The try-with-resources closes the zip stream, which finishes the archive before its
        // bytes are taken for the media map.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (int i = 1; i <= 18; i++) {
                out.putNextEntry(new java.util.zip.ZipEntry("liaotian_liwu_donghua_lihe_" + i + ".png"));
                Bitmap.createBitmap(4, 4 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StandinServer.store().media.put("giftani.-1", zip.toByteArray());
    }

    @Test
    public void aGiftSentInChatReplaysItsEffectAndTheEffectClosesWhenDone() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.start();
        boxEffectOnTheServer();
        StandinServer.store().catalogue.put("g1", "rose");
        StandinServer.store().prices.put("g1", 30L);
        shadowOf((android.net.ConnectivityManager) App.ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // effects download on Wi-Fi
        ChatMainTest.signIn();
        // The 100 credited here is the balance the gift screen is later expected to show.
        StandinServer.store().credit("alice", 100);
        // the effects and the gift catalogue, fetched after sign-in
        ChatMainTest.waitFor(() -> ChatGiftAnimManager.getInstance().isAnimDownloaded("-1", "") && App.dbUtil.loadCurGiftById("g1") != null);
        ChatMainTest.bobSays("hi alice");
        // The dating record for the chat partner appears only once the incoming message has been
        // handled, and ChatMain needs it in its info extra.
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        DateRecords info = App.getDatingRecordFromTaskList("bob@mk");
        org.robolectric.android.controller.ActivityController<ChatMain> opened = Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", info)).setup();
        ChatMain chat = opened.get();
        com.elvavan.cnmeach.module.marry.MarryActivityTest.tapMenuItem(chat, R.string.chat_main_services_item_name_send_present);
        // The gift screen is built from the very intent the chat started for the send-present
        // item, so it carries whatever extras the chat set.
        GiftCategoryActivity gifts = Robolectric.buildActivity(GiftCategoryActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ChatMainTest.waitFor(() -> "100".equals(App.myVcard.getMyGold())); // the gift screen's own balance refresh
        GiftCategoryActivityTest.tapGiftAndSend(gifts);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        // At least two rows means the incoming message plus the sent gift, and the gift showing in
        // the recipient's server record confirms the send went through.
        ChatMainTest.waitFor(() -> list.getAdapter().getCount() >= 2 && StandinServer.store().get("bob").gifts.containsKey("g1"));
        while (shadowOf(chat).getNextStartedActivity() != null) ; // the effect the chat played as the gift went
        // The replay button is taken from the last row, the gift just sent.
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.btn_re_play).performClick();
        // Idling the looper runs the work the click posted, so the effect intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent effect = shadowOf(chat).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), effect.getComponent().getClassName());
        AnimationActivity screen = Robolectric.buildActivity(AnimationActivity.class, effect).setup().get();
        AnimationDrawable frames = (AnimationDrawable) screen.findViewById(R.id.iv_base_gift).getBackground();
        // Must match the 18 frames zipped in boxEffectOnTheServer.
        assertEquals(18, frames.getNumberOfFrames());
        assertFalse(screen.isFinishing());
        // The screen is still open right after setup and has finished within five seconds of
        // looper time, so the close comes from the effect's own timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
        opened.pause().stop().destroy(); // off the event bus
    }

    /** A gift whose effect is not downloaded yet closes the effect screen at once, playing nothing. */
    @Test
    public void aGiftEffectNotYetDownloadedClosesAtOnce() {
        // The test removes this file from the effect folder to leave the box effect undownloaded
        // before the screen opens.
        new File(App.CHAT_GIFTS_ANIM_PATH, "-1.txt").delete();
        net.dalrira.DialogParam param = new net.dalrira.DialogParam();
        Gifts g = new Gifts();
        g.setId("g1");
        param.setGift(g);
        // The intent carries only a type and a DialogParam whose gift has nothing but an id.
        AnimationActivity screen = Robolectric.buildActivity(AnimationActivity.class,
                new Intent().putExtra("type", 2).putExtra("dialog", param)).setup().get();
        assertTrue(screen.isFinishing());
        // The base gift view is not found, so the effect layout was never shown before the screen
        // finished.
        assertEquals(null, screen.findViewById(R.id.iv_base_gift));
    }

    /** Alice signed in, on the plaza of her home screen, with a post of bob's in the feed. */
    static StandinServer.Ports onThePlaza() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        // Settings and the system property carry the same key, and the distributor host and port
        // point the app at this server.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("alice", "pw");
        StandinServer.store().create("bob", "pw").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // Clearing the server info, the vcard and the remaining tweets, and unregistering any
        // earlier service instance from the event bus, keeps state from a previous test out of
        // this sign-in.
        App.serverInfo = null;
        App.myVcard = new com.elvavan.cnmeach.module.personalinfo.User();
        net.calnovan.TalreraService.clearRemainTweet();
        if (net.calnovan.TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(net.calnovan.TalreraService.instance);
        Robolectric.buildService(net.calnovan.TalreraService.class).create();
        ChatMainTest.waitFor(() -> "alice@mk".equals(App.myVcard.getJid()));
        // A post already on the server, so the first feed load has something to show; the map keys
        // are the fields the server store keeps for a post.
        java.util.Map<String, String> earlier = new java.util.HashMap<>();
        earlier.put("id", "9");
        earlier.put("kind", "plaza");
        earlier.put("from", "bob");
        earlier.put("time", "1700000000");
        earlier.put("body", "hello");
        StandinServer.store().posts.add(earlier);
        // Set true here so that the fragment clearing it later signals the feed has loaded.
        com.elvavan.cnmeach.module.piazza.PlazaFragment.isFirstOpen = true;
        com.elvavan.cnmeach.module.home.MainActivity home = Robolectric.buildActivity(com.elvavan.cnmeach.module.home.MainActivity.class).setup().get();
        home.gotoPlaza();
        Intent plaza;
        // gotoPlaza can start several screens; the loop skips them until the intent with the plaza
        // extra, which is then built as its own MainActivity.
        do plaza = shadowOf(home).getNextStartedActivity();
        while (!plaza.getBooleanExtra("plaza", false));
        Robolectric.buildActivity(com.elvavan.cnmeach.module.home.MainActivity.class, plaza).setup();
        ChatMainTest.waitFor(() -> !com.elvavan.cnmeach.module.piazza.PlazaFragment.isFirstOpen); // the feed is in
        return ports;
    }

    /** The next effect screen the app starts. */
    static Intent nextEffect() throws Exception {
        // A one-element array lets the lambda keep the found intent across polls.
        Intent[] effect = new Intent[1];
        ChatMainTest.waitFor(() -> { // the started screens, up to the effect
            // Once an effect intent is found it is kept, so later polls stop draining the started
            // activities.
            if (effect[0] == null || !effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName()))
                effect[0] = shadowOf((android.app.Application) App.ctx).getNextStartedActivity();
            return effect[0] != null && effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName());
        });
        return effect[0];
    }

    /** Bob buys a car and picks it as his plaza entrance; when he posts, alice's plaza plays the car entrance, which closes after its banner. */
    @Test
    public void theCarInUseEntersThePlazaWithItsOwnersPost() throws Exception {
        StandinServer.Ports ports = onThePlaza();
        // The price uses the product id bought below, and the credit covers it.
        StandinServer.store().credit("bob", 1000);
        StandinServer.store().prices.put("bydf0", 100L); // the BYD, whose plaza entrance is animation 33
        // The purchase goes straight to the charge endpoint over HTTP for the other account, so
        // the signed-in app sees only its plaza effect.
        new java.net.URL("http://" + StandinServer.HOST + ":" + ports.http + "/Charge/propsbuy.action?username=bob&productid=bydf0")
                .openStream().close(); // bought on bob's phone
        // A socket from the app's own SSL context acts as the other phone. In one write it opens a
        // stream, authenticates, chooses the entrance to use and publishes a plaza post.
        try (java.net.Socket bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory()
                .createSocket(StandinServer.HOST, ports.tls)) {
            bob.getOutputStream().write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                    + "<username>bob</username><password>pw</password><resource>t</resource></query></iq>"
                    + "<iq type='set' id='s1' to='showing'><query xmlns='jabber:plaza:showing:use'><id>33</id></query></iq>"
                    + "<iq type='set' id='p1' to='orgrank@mk'><query xmlns='jabber:iq:plaza:publish'><body>vroom</body></query></iq>")
                    .getBytes("UTF-8"));
            // The post reaching the signed-in app is what starts the car entrance.
            Intent effect = nextEffect();
            assertEquals(NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_CAR, effect.getSerializableExtra("type"));
            NewAnimationActivity screen = Robolectric.buildActivity(NewAnimationActivity.class, effect).setup().get();
            // The banner shows the poster's nick from his server profile.
            assertEquals("Bob", ((android.widget.TextView) screen.findViewById(R.id.animation_text)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(screen.isFinishing());
        }
    }

    /** A gift rain the server pushes to the plaza plays there. */
    @Test
    public void theServersGiftRainPlaysOnThePlaza() throws Exception {
        onThePlaza();
        // The push is addressed to the signed-in account from orgrank, with an item whose egg and
        // id attributes describe the rain.
        StandinServer.push("alice", "orgrank", new standin.server.Xml("query").a("xmlns", "jabber:iq:plaza:newmessage")
                .add(new standin.server.Xml("item").a("egg", "redpacket").a("id", "5")));
        assertEquals(NewAnimationActivity.PalazaAnimationType.TYPE_GIFT_OF_RAIN, nextEffect().getSerializableExtra("type"));
    }
}
