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
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.ChatMainTest;

import java.io.File;
import java.io.FileOutputStream;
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
        ChatMainTest.stop();
    }

    /** The plain gift box effect ("-1") as ChatGiftAnimManager keeps it once downloaded: its frames and their md5 list. */
    static void downloadedBoxEffect() throws Exception {
        File dir = new File(App.CHAT_GIFTS_ANIM_PATH, "-1");
        dir.mkdirs();
        for (int i = 1; i <= 18; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "liaotian_liwu_donghua_lihe_" + i + ".png"))) {
                Bitmap.createBitmap(4, 4 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StringBuilder md5s = new StringBuilder();
        for (File f : dir.listFiles()) md5s.append(Md5Util.md5(FileUtil.readFileContent(f.getAbsolutePath())));
        try (FileOutputStream out = new FileOutputStream(new File(App.CHAT_GIFTS_ANIM_PATH, "-1.txt"))) {
            out.write(md5s.toString().getBytes("UTF-8"));
        }
    }

    @Test
    public void aGiftSentInChatReplaysItsEffectAndTheEffectClosesWhenDone() throws Exception {
        ChatMainTest.signIn();
        StandinServer.store().prices.put("g1", 30L);
        StandinServer.store().credit("alice", 100);
        App.myVcard.setMyGold("100");
        downloadedBoxEffect();
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        DateRecords info = App.getDatingRecordFromTaskList("bob@mk");
        org.robolectric.android.controller.ActivityController<ChatMain> opened = Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", info)).setup();
        ChatMain chat = opened.get();
        Gifts g = new Gifts();
        g.setId("g1");
        g.setName("rose");
        g.setPrice("30");
        g.setMoneyType(Gifts.MONEY_TYPE_GOLD);
        chat.showSendGiftDialog(g);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        ChatMainTest.waitFor(() -> list.getAdapter().getCount() >= 2 && StandinServer.store().get("bob").gifts.containsKey("g1"));
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.btn_re_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent effect = shadowOf(chat).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), effect.getComponent().getClassName());
        AnimationActivity screen = Robolectric.buildActivity(AnimationActivity.class, effect).setup().get();
        AnimationDrawable frames = (AnimationDrawable) screen.findViewById(R.id.iv_base_gift).getBackground();
        assertEquals(18, frames.getNumberOfFrames());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
        opened.pause().stop().destroy(); // off the event bus
    }

    /** A gift whose effect is not downloaded yet closes the effect screen at once, playing nothing. */
    @Test
    public void aGiftEffectNotYetDownloadedClosesAtOnce() {
        new File(App.CHAT_GIFTS_ANIM_PATH, "-1.txt").delete();
        net.dalrira.DialogParam param = new net.dalrira.DialogParam();
        Gifts g = new Gifts();
        g.setId("g1");
        param.setGift(g);
        AnimationActivity screen = Robolectric.buildActivity(AnimationActivity.class,
                new Intent().putExtra("type", 2).putExtra("dialog", param)).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(null, screen.findViewById(R.id.iv_base_gift));
    }

    /** Bob picks his car as his plaza entrance; when he posts, alice's plaza plays the car entrance, which closes after its banner. */
    @Test
    public void theCarInUseEntersThePlazaWithItsOwnersPost() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("alice", "pw");
        StandinServer.store().create("bob", "pw").profile.put("nick", "Bob");
        StandinServer.store().get("bob").profile.put("ani.33", String.valueOf(System.currentTimeMillis() / 1000 + 86400)); // BYD
        StandinServer.store().credit("bob", 1000);
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        App.serverInfo = null;
        App.myVcard = new com.elvavan.cnmeach.module.personalinfo.User();
        net.calnovan.TalreraService.clearRemainTweet();
        if (net.calnovan.TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(net.calnovan.TalreraService.instance);
        Robolectric.buildService(net.calnovan.TalreraService.class).create();
        ChatMainTest.waitFor(() -> "alice@mk".equals(App.myVcard.getJid()));
        java.util.Map<String, String> earlier = new java.util.HashMap<>();
        earlier.put("id", "9");
        earlier.put("kind", "plaza");
        earlier.put("from", "bob");
        earlier.put("time", "1700000000");
        earlier.put("body", "hello");
        StandinServer.store().posts.add(earlier);
        com.elvavan.cnmeach.module.piazza.PlazaFragment.isFirstOpen = true;
        com.elvavan.cnmeach.module.home.MainActivity home = Robolectric.buildActivity(com.elvavan.cnmeach.module.home.MainActivity.class).setup().get();
        home.gotoPlaza();
        Intent plaza;
        do plaza = shadowOf(home).getNextStartedActivity();
        while (!plaza.getBooleanExtra("plaza", false));
        Robolectric.buildActivity(com.elvavan.cnmeach.module.home.MainActivity.class, plaza).setup();
        ChatMainTest.waitFor(() -> !com.elvavan.cnmeach.module.piazza.PlazaFragment.isFirstOpen); // the feed is in
        try (java.net.Socket bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory()
                .createSocket(StandinServer.HOST, ports.tls)) {
            bob.getOutputStream().write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                    + "<username>bob</username><password>pw</password><resource>t</resource></query></iq>"
                    + "<iq type='set' id='s1' to='showing'><query xmlns='jabber:plaza:showing:use'><id>33</id></query></iq>"
                    + "<iq type='set' id='p1' to='orgrank@mk'><query xmlns='jabber:iq:plaza:publish'><body>vroom</body></query></iq>")
                    .getBytes("UTF-8"));
            Intent[] effect = new Intent[1];
            ChatMainTest.waitFor(() -> { // the started screens, up to the effect
                if (effect[0] == null || !effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName()))
                    effect[0] = shadowOf((android.app.Application) App.ctx).getNextStartedActivity();
                return effect[0] != null && effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName());
            });
            assertEquals(NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_CAR, effect[0].getSerializableExtra("type"));
            NewAnimationActivity screen = Robolectric.buildActivity(NewAnimationActivity.class, effect[0]).setup().get();
            assertEquals("Bob", ((android.widget.TextView) screen.findViewById(R.id.animation_text)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(screen.isFinishing());
        }
    }
}
