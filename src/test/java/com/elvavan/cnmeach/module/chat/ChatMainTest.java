package com.elvavan.cnmeach.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.DateRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** One-to-one chat: alice logged in through TalreraService, bob on a socket of his own to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainTest {

    static StandinServer.Ports ports;
    static Socket bob;
    static OutputStream bobOut;
    static Reader bobIn;

    /** Logs alice in through the service (vCard included) and bob in on a socket; shared by the chat tests. */
    public static void signIn() throws Exception {
        signIn("0");
    }

    public static void signIn(String yellowDiamond) throws Exception {
        // a test that ended with EventBus's main-thread message queued leaves its poster "active": later posts never run
        java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(de.greenrobot.event.EventBus.getDefault());
        f = poster.getClass().getDeclaredField("handlerActive");
        f.setAccessible(true);
        f.setBoolean(poster, false);
        System.setProperty("standin.des_key", "k8Test01");
        ports = StandinServer.start();
        App.iMServerIP = null; // a new server per test
        App.serverInfo = null;
        App.removeAllDatingTask(true);
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        StandinServer.store().create("alice", "pw").profile.put("nick", "Alice");
        StandinServer.store().get("alice").profile.put("huangzuan", yellowDiamond);
        StandinServer.store().create("bob", "pw2").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN
                && "Alice".equals(App.myVcard.getNick()));
        bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory().createSocket();
        bob.connect(new InetSocketAddress(StandinServer.HOST, ports.tls), 5000);
        bob.setSoTimeout(5000);
        bobOut = bob.getOutputStream();
        bobIn = new InputStreamReader(bob.getInputStream(), StandardCharsets.UTF_8);
        bobOut.write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                + "<username>bob</username><password>pw2</password><resource>t</resource></query></iq>")
                .getBytes(StandardCharsets.UTF_8));
        bobReads("</iq>");
    }

    public static void bobSays(String body) throws Exception {
        bobOut.write(("<message to='alice@mk' type='chat' msgtype='0'><body>" + body + "</body></message>")
                .getBytes(StandardCharsets.UTF_8));
    }

    public static String bobReads(String end) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (sb.indexOf(end) < 0) {
            int c = bobIn.read();
            assertTrue("stream ended: " + sb, c >= 0);
            sb.append((char) c);
        }
        return sb.toString();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    public static void stop() throws Exception {
        if (bob != null) bob.close();
        StandinServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        stop();
    }

    /** The chat with bob, opened as the inbox opens it once bob has written. */
    ChatMain openChatWithBob() throws Exception {
        bobSays("hi alice");
        waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        DateRecords info = App.getDatingRecordFromTaskList("bob@mk");
        return Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", info)).setup().get();
    }

    @Test
    public void textGoesToBobAndHisAnswersAreListed() throws Exception {
        ChatMain screen = openChatWithBob();
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 1);
        assertEquals("hi alice", screen.chatMsgHelper.totalMsgList.get(0).getBody());

        ((EditText) screen.findViewById(R.id.chat_edit)).setText("hello bob");
        screen.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bobReads("</message>").contains("hello bob"));

        bobSays("how are you");
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 3);
        assertEquals("how are you", screen.chatMsgHelper.totalMsgList.get(2).getBody());
        assertEquals(3, App.dbUtil.loadMessageRecordByJid("bob@mk", 0).size());
    }

    @Test
    public void thePlusMenuOpensTheGiftPickerForBob() throws Exception {
        ChatMain screen = openChatWithBob();
        screen.findViewById(R.id.chat_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView grid = firstGrid(screen.menu_item_layout);
        assertEquals(R.string.chat_main_services_item_name_send_present,
                ((net.dalrira.ChatAddItem) grid.getAdapter().getItem(0)).getName());
        grid.performItemClick(null, 0, 0);
        Intent gifts = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elvavan.cnmeach.module.gift.GiftCategoryActivity", gifts.getComponent().getClassName());
        assertEquals("bob@mk", ((com.elvavan.cnmeach.module.personalinfo.User) gifts.getSerializableExtra("user")).getJid());
    }

    static android.widget.GridView firstGrid(android.view.View v) {
        if (v instanceof android.widget.GridView) return (android.widget.GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.GridView g = firstGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
