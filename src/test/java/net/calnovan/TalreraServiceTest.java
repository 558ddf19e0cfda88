/*
 * Runs TalreraService's XMPP session against StandinServer, started on fresh ports before each
 * test, with App's settings pointed at its distributor port and DES key. Tests act as the screens
 * do: they broadcast request intents and then wait for reply broadcasts or ALXmppEvents. setUp
 * registers a receiver for six UI actions that collects into received, and subscribes this object
 * to EventBus so events collects ALXmppEvents. The await helpers poll those lists while idling the
 * main looper, where both kinds of callback run. The cases cover registration, phone verification
 * codes, a refused password, chat with a second user on a raw TLS socket, gift payment, and vCard
 * requests. tearDown unsubscribes, destroys the service if one was built and stops the server.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.dalrira.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;
import standin.server.StandinServer;

/** The XMPP session of TalreraService against the stand-in server: register, log in, chat, and an IQ round trip. */
@RunWith(RobolectricTestRunner.class)
public class TalreraServiceTest {
    /**
     * The same key goes to the server through a system property and to the app through its
     * settings, and the tests use it with DesCipher.encrypt for phone numbers and codes, so all
     * three must agree.
     */
    static final String DES_KEY = "k8Test01";
    private final List<Intent> received = new ArrayList<Intent>();
    private final List<ALXmppEvent> events = new ArrayList<ALXmppEvent>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    /**
     * Stays null until startService runs, which is why tearDown checks it before destroying.
     */
    private ServiceController<TalreraService> service;
    private StandinServer.Ports ports;

    @Before
    public void setUp() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // Set before StandinServer.start so the property is already in place when the server comes
        // up.
        System.setProperty("standin.des_key", DES_KEY);
        ports = StandinServer.start();
        // commit writes synchronously, so the host, port and key are stored before any service
        // reads them.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", DES_KEY).commit();
        App.serverInfo = null;
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{Events.NOTIFY_UI_REGISTER_SUCCESS, Events.NOTIFY_UI_LOGIN_SUCCESS,
                Events.NOTIFY_UI_LOGIN_FAILED, Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE,
                Events.NOTIFY_UI_GIVE_GIFTS_FAIL, Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS}) {
            filter.addAction(action);
        }
        // Registered before any request is sent, so no reply broadcast can arrive before the
        // receiver exists.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, filter);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        StandinServer.stop();
    }

    /**
     * greenrobot EventBus finds this subscriber by its method name and calls it on the main
     * thread, which means during a looper idle.
     */
    public void onEventMainThread(ALXmppEvent event) {
        events.add(event);
    }

    @Test
    public void newUserRegistersThenLogsInAgainWithTheGivenAccount() {
        App.myVcard = new User();
        App.myVcard.setNick("Lin");
        App.myVcard.setSex("1");
        // login_type 1 with no phone extra registers a new account from App.myVcard; the nick set
        // at 195 is expected in the server's profile at 200.
        send(new Intent(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT).putExtra("login_type", 1));
        String username = await(Events.NOTIFY_UI_REGISTER_SUCCESS).getStringExtra("username");
        await(Events.NOTIFY_UI_LOGIN_SUCCESS);
        assertEquals("Lin", StandinServer.store().get(username).profile.get("nick"));

        TalreraService.adapter.xmppDisconnect();
        // Without clearing, the LOGIN_SUCCESS from the registration would satisfy the await at
        // 205.
        received.clear();
        login(username, App.myAccount.getPassword());
        await(Events.NOTIFY_UI_LOGIN_SUCCESS);
        assertEquals(XmppAdapter.STATE_LOGGED_IN, TalreraService.adapter.xmppCheckLoginState());
    }

    @Test
    public void phoneRegistrationNeedsTheTextedCode() throws Exception {
        String phone = "13800000001";
        startService();
        PhoneVerificationManager.getInstance().requestVerifyCode(phone, "register");
        // 0 is the response code of a successful request.
        assertEquals(0, awaitEvent(ALXmppEventType.XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE).getResponseCode());
        String code = StandinServer.store().codes.get(phone);

        Intent register = new Intent(Events.ACTION_REQUEST_REGISTER_NEW_ACCOUNT).putExtra("login_type", 1)
                .putExtra("phone", DesCipher.encrypt(phone, DES_KEY));
        // No verifycode means the server's code check finds no match and answers 509.
        send(new Intent(register)); // without the code
        assertEquals(509, await(Events.NOTIFY_UI_LOGIN_FAILED).getIntExtra("code", 0));
        received.clear();
        // "0" plus the six-digit code gives seven characters, so it cannot equal the issued code
        // and the answer is again 509.
        send(new Intent(register).putExtra("verifycode", DesCipher.encrypt("0" + code, DES_KEY)));
        assertEquals(509, await(Events.NOTIFY_UI_LOGIN_FAILED).getIntExtra("code", 0));
        send(new Intent(register).putExtra("verifycode", DesCipher.encrypt(code, DES_KEY)));
        String username = await(Events.NOTIFY_UI_REGISTER_SUCCESS).getStringExtra("username");
        assertEquals(username, StandinServer.store().byPhone(phone).username);
    }

    @Test
    public void wrongPasswordIsRefused() {
        StandinServer.store().create("alice", "secret1");
        login("alice", "wrong");
        // The server refuses the password with 401, and the adapter should then be back in the
        // disconnected state.
        assertEquals(401, await(Events.NOTIFY_UI_LOGIN_FAILED).getIntExtra("code", 0));
        assertEquals(XmppAdapter.STATE_DISCONNECTED, TalreraService.adapter.xmppCheckLoginState());
    }

    @Test
    public void chatMessagesPassBetweenTwoUsersAndWaitForAnOfflineOne() throws Exception {
        StandinServer.store().create("alice", "secret1");
        StandinServer.store().create("bob", "secret2");
        // Bob talks XMPP by hand over a TLS socket to the server's tls port. His message is sent
        // before alice logs in, so it has to wait for her.
        try (Socket bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory().createSocket()) {
            bob.connect(new InetSocketAddress(StandinServer.HOST, ports.tls), 5000);
            // The read timeout makes readUntil fail after 5 seconds instead of hanging.
            bob.setSoTimeout(5000);
            OutputStream out = bob.getOutputStream();
            Reader in = new InputStreamReader(bob.getInputStream(), StandardCharsets.UTF_8);
            // One write carries the stream header, bob's auth IQ and the message; readUntil then
            // waits for the auth reply before alice logs in.
            out.write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                    + "<username>bob</username><password>secret2</password><resource>t</resource></query></iq>"
                    + "<message to='alice@mk' type='chat' msgtype='0'><body>hi alice</body></message>")
                    .getBytes(StandardCharsets.UTF_8));
            readUntil(in, "</iq>");

            login("alice", "secret1");
            Message got = (Message) await(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE).getSerializableExtra("msg");
            assertEquals("hi alice", got.getBody());
            assertEquals("bob@mk", got.getJid());
            // kept as an unread message of the conversation with bob
            assertEquals("hi alice", App.dbUtil.loadMessageRecordByJid("bob@mk", 0).get(0).getBody());
            // Exactly one message is expected in the chat history with bob.
            assertEquals(1, App.dbUtil.getChatHistoryRecordMessageListByJid("bob@mk"));
            assertTrue(App.getDatingRecordFromTaskList("bob@mk").isExistUnreadMsg());

            Message msg = new Message();
            // Addressed by the bare username; the assertion at 265 checks that the body reaches
            // bob's socket.
            msg.setTo("bob");
            msg.setBody("hello bob");
            send(new Intent(Events.ACTION_REQUEST_SEND_MESSAGE).putExtra("msg", msg));
            assertTrue(readUntil(in, "</message>").contains("<body>hello bob</body>"));
        }
    }

    @Test
    public void giftNeedsEnoughGoldThenReachesTheReceiver() {
        StandinServer.store().create("alice", "secret1");
        StandinServer.store().create("bob", "secret2");
        // g1 costs 30 gold. The first send is refused with 405, and after a credit of 50 the
        // balance is 20, so alice starts with 0: 0 + 50 − 30 = 20.
        StandinServer.store().prices.put("g1", 30L);
        login("alice", "secret1");
        await(Events.NOTIFY_UI_LOGIN_SUCCESS);
        Intent gift = new Intent(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER).putExtra("jid", "bob").putExtra("id", "g1");
        send(gift);
        assertEquals(405, await(Events.NOTIFY_UI_GIVE_GIFTS_FAIL).getIntExtra("code", 0));

        StandinServer.store().credit("alice", 50);
        send(gift);
        await(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        assertEquals(20, StandinServer.store().get("alice").gold);
        // Bob's gift count for g1 goes from nothing to 1.
        assertEquals(Integer.valueOf(1), StandinServer.store().get("bob").gifts.get("g1"));
    }

    @Test
    public void vcardRequestComesBackThroughTheDispatcherToItsParser() {
        StandinServer.store().create("alice", "secret1");
        StandinServer.store().create("bob", "secret2").profile.put("nick", "Bobby");
        login("alice", "secret1");
        await(Events.NOTIFY_UI_LOGIN_SUCCESS);
        IqRequests.getUserVcard("bob");
        // The predicate picks bob's card by nick from among any other GET_MY_VCARD_2 events.
        await(events, event -> event.getType() == ALXmppEventType.GET_MY_VCARD_2 && event.getData() instanceof User
                && "Bobby".equals(((User) event.getData()).getNick()), "bob's vcard");
        IqRequests.getUserVcard("nobody");
        // The server answers 404 for an unknown user, and that code arrives in an event of the
        // same type.
        await(events, event -> event.getType() == ALXmppEventType.GET_MY_VCARD_2 && event.getResponseCode() == 404,
                "a refused vcard");
    }

    @Test
    public void vcardKeepsTheAvatarsPhotoIndex() {
        StandinServer.store().create("alice", "secret1");
        StandinServer.store().create("bob", "secret2").profile.put("picindex", "2");
        StandinServer.store().get("bob").profile.put("avatar", "f1");
        login("alice", "secret1");
        await(Events.NOTIFY_UI_LOGIN_SUCCESS);
        IqRequests.getUserVcard("bob");
        // Bob has no nick of his own, so the vCard falls back to his username "bob", which is what
        // the predicate checks.
        User bob = (User) await(events, event -> event.getType() == ALXmppEventType.GET_MY_VCARD_2
                && event.getData() instanceof User && "bob".equals(((User) event.getData()).getNick()), "bob's vcard").getData();
        // The server's vCard puts picindex on the avatar element and the avatar file in
        // large_avatar.
        assertEquals("2", bob.getPicindex());
        assertEquals("f1", bob.getLarge_avatar());
    }

    private void login(String name, String pwd) {
        send(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", pwd));
    }

    /** Creates the service on first use; it asks the distributor at once. */
    private void startService() {
        // Runs only onCreate; later calls reuse the same controller.
        if (service == null) service = Robolectric.buildService(TalreraService.class).create();
    }

    /** Broadcasts as a screen does. */
    private void send(Intent intent) {
        startService();
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the service's receiver before send
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent await(String action) {
        return await(received, intent -> action.equals(intent.getAction()), action);
    }

    private ALXmppEvent awaitEvent(ALXmppEventType type) {
        return await(events, event -> event.getType() == type, type.name());
    }

    /** Idles the main looper until an item matches: broadcasts and events come from the session's threads. */
    private static <T> T await(List<T> items, Predicate<T> match, String what) {
        // Each pass checks every collected item, then sleeps 20 ms and idles the looper, for up to
        // 8 seconds.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            for (T item : items) {
                if (match.test(item)) return item;
            }
            pause();
        }
        // The failure message lists everything that did arrive, to help tell a wrong reply from no
        // reply.
        throw new AssertionError("no " + what + " among " + items);
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String readUntil(Reader in, String end) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Reading one character at a time leaves whatever follows the marker unread for the next
        // call.
        while (sb.indexOf(end) < 0) {
            int c = in.read();
            // read returns −1 at the end of the stream; the assertion then reports the text read
            // so far.
            assertTrue("stream ended: " + sb, c >= 0);
            sb.append((char) c);
        }
        return sb.toString();
    }
}
