/*
 * Tests one-to-one chat. Alice signs in through TalreraService running under Robolectric, while
 * bob writes raw XML stanzas over his own TLS socket to StandinServer's TLS port. bobSays and
 * bobSends write messages to alice, bobReads reads until an end marker, and waitFor polls a
 * condition while advancing the main looper. The static fields ports, bob, bobOut and bobIn are
 * shared by these helpers, and signIn, bobSays, bobReads, waitFor and stop are open to other test
 * classes. setUp starts the server, stocks the gift catalogue and signs in, and tearDown destroys
 * any chat screen in opened before stopping. openChatWithBob has bob write first so a dating
 * record exists, then opens ChatMain with that record.
 */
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

    /**
     * Set by signIn from StandinServer.start; its distributor and tls ports are used to configure
     * the app and bob's socket.
     */
    static StandinServer.Ports ports;
    /**
     * Bob's TLS socket, opened in signIn; stop closes it only when set.
     */
    static Socket bob;
    /**
     * Public so other test classes can write stanzas as bob.
     */
    public static OutputStream bobOut;
    /**
     * UTF-8 reader over bob's socket; bobReads takes one character at a time from it.
     */
    static Reader bobIn;

    /** Logs alice in through the service (vCard included) and bob in on a socket; shared by the chat tests. */
    public static void signIn() throws Exception {
        // a test that ended with EventBus's main-thread message queued leaves its poster "active": later posts never run
        java.lang.reflect.Field f = de.greenrobot.event.EventBus.class.getDeclaredField("mainThreadPoster");
        // The private mainThreadPoster field of the default EventBus is read by reflection.
        f.setAccessible(true);
        Object poster = f.get(de.greenrobot.event.EventBus.getDefault());
        // handlerActive is looked up on the poster's runtime class; setting it false lets the next
        // post schedule its handler again.
        f = poster.getClass().getDeclaredField("handlerActive");
        f.setAccessible(true);
        f.setBoolean(poster, false);
        // The system property and the app's des_key setting get the same value, so the app and
        // StandinServer work with one key.
        System.setProperty("standin.des_key", "k8Test01");
        ports = StandinServer.start();
        // Clears server info and every dating task left by an earlier test before this sign-in.
        App.serverInfo = null;
        App.removeAllDatingTask(true);
        // Points the app's distributor at StandinServer's host and distributor port; commit writes
        // the settings synchronously, before the service is created.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        // Creates alice (pw) and bob (pw2) with nicks; the nick "Alice" is what the login wait
        // below checks.
        StandinServer.store().create("alice", "pw").profile.put("nick", "Alice");
        StandinServer.store().create("bob", "pw2").profile.put("nick", "Bob");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance); // never destroyed
        Robolectric.buildService(TalreraService.class).create();
        // Waits for both the logged-in XMPP state and the vCard nick "Alice", so the vCard has
        // also been loaded when signIn returns.
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN
                && "Alice".equals(App.myVcard.getNick()));
        // The socket comes from SSLContextUtil's default SSL context; connect waits at most 5000
        // ms.
        bob = com.talrera.lib.http.SSLContextUtil.getDefaultSLLContext().getSocketFactory().createSocket();
        bob.connect(new InetSocketAddress(StandinServer.HOST, ports.tls), 5000);
        // A 5000 ms read timeout makes a stalled bobReads throw instead of hanging.
        bob.setSoTimeout(5000);
        bobOut = bob.getOutputStream();
        bobIn = new InputStreamReader(bob.getInputStream(), StandardCharsets.UTF_8);
        // Opens the stream and authenticates bob with jabber:iq:auth (resource "t") in a single
        // write.
        bobOut.write(("<stream:stream to='mk' version='1.0'><iq type='set' id='a1'><query xmlns='jabber:iq:auth'>"
                + "<username>bob</username><password>pw2</password><resource>t</resource></query></iq>")
                .getBytes(StandardCharsets.UTF_8));
        // Waits for the auth reply so bob is signed in before any message is sent.
        bobReads("</iq>");
    }

    /**
     * Sends a plain chat message (msgtype 0) to alice@mk; body is put in as is, so it must already
     * be valid XML text.
     */
    public static void bobSays(String body) throws Exception {
        bobOut.write(("<message to='alice@mk' type='chat' msgtype='0'><body>" + body + "</body></message>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Appends characters until end occurs anywhere in what was read, then returns all of it,
     * including any earlier stanzas not read before.
     */
    public static String bobReads(String end) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (sb.indexOf(end) < 0) {
            int c = bobIn.read();
            // read returns -1 at end of stream; the assertion fails then and shows what was read.
            assertTrue("stream ended: " + sb, c >= 0);
            sb.append((char) c);
        }
        return sb.toString();
    }

    /**
     * Checks the condition before each round, so a condition already true returns at once;
     * otherwise up to 200 rounds of 50 ms looper time plus 50 ms real sleep, then a final check.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * Closes bob's socket if it was opened, then stops the server.
     */
    public static void stop() throws Exception {
        if (bob != null) bob.close();
        StandinServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Sets the key before start, as signIn does, so the catalogue and prices can be put into
        // the store before the app signs in.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.start();
        StandinServer.store().catalogue.put("g1", "rose"); // the gift catalogue the app fetches after sign-in
        // The price of g1 is 30; the gift test expects the row text "你获得30积分" from it.
        StandinServer.store().prices.put("g1", 30L);
        signIn();
    }

    /**
     * Kept so tearDown can pause, stop and destroy the chat screen; stays null in tests that open
     * no chat.
     */
    org.robolectric.android.controller.ActivityController<ChatMain> opened;

    @After
    public void tearDown() throws Exception {
        if (opened != null) opened.pause().stop().destroy(); // off the event bus: its prompts are once per account
        stop();
    }

    /** The chat with bob, opened as the inbox opens it once bob has written. */
    ChatMain openChatWithBob() throws Exception {
        // Bob writes first; the wait below then holds until a dating record for bob@mk is in the
        // task list.
        bobSays("hi alice");
        waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        DateRecords info = App.getDatingRecordFromTaskList("bob@mk");
        // The record is passed under the extra "info", as the inbox passes it.
        opened = Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", info)).setup();
        return opened.get();
    }

    @Test
    public void textGoesToBobAndHisAnswersAreListed() throws Exception {
        ChatMain screen = openChatWithBob();
        // One message so far: bob's "hi alice".
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 1);
        assertEquals("hi alice", screen.chatMsgHelper.totalMsgList.get(0).getBody());

        ((EditText) screen.findViewById(R.id.chat_edit)).setText("hello bob");
        screen.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // bobReads returns everything up to the first </message>, which holds the text alice sent.
        assertTrue(bobReads("</message>").contains("hello bob"));

        bobSays("how are you");
        // Three entries: "hi alice", "hello bob", "how are you"; the newest is at index 2.
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 3);
        assertEquals("how are you", screen.chatMsgHelper.totalMsgList.get(2).getBody());
        // The database also holds three records for bob@mk, the sent one included.
        assertEquals(3, App.dbUtil.loadMessageRecordByJid("bob@mk", 0).size());
    }

    @Test
    public void thePlusMenuOpensTheGiftPickerForBob() throws Exception {
        ChatMain screen = openChatWithBob();
        screen.findViewById(R.id.chat_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // firstGrid finds the "+" menu's grid; its item 0 is the send-present entry.
        android.widget.GridView grid = firstGrid(screen.menu_item_layout);
        assertEquals(R.string.chat_main_services_item_name_send_present,
                ((net.dalrira.ChatAddItem) grid.getAdapter().getItem(0)).getName());
        // A null view is enough for performItemClick at position 0.
        grid.performItemClick(null, 0, 0);
        Intent gifts = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elvavan.cnmeach.module.gift.GiftCategoryActivity", gifts.getComponent().getClassName());
        // The gift screen gets bob as a User under "user", carrying his jid.
        assertEquals("bob@mk", ((com.elvavan.cnmeach.module.personalinfo.User) gifts.getSerializableExtra("user")).getJid());
    }

    /** The "+" menu's 评价 opens the praise screen for bob. */
    @Test
    public void thePlusMenuOpensThePraiseScreenForBob() throws Exception {
        ChatMain screen = openChatWithBob();
        // MarryActivityTest.tapMenuItem picks the "+" menu item by its name string.
        com.elvavan.cnmeach.module.marry.MarryActivityTest.tapMenuItem(screen, R.string.chat_main_services_item_name_praise);
        Intent praise = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.elvavan.cnmeach.module.evaluate.SendPraiseActivity.class.getName(), praise.getComponent().getClassName());
        assertEquals("bob@mk", ((com.elvavan.cnmeach.module.personalinfo.User) praise.getSerializableExtra("user")).getJid());
    }

    /**
     * Like bobSays, but the caller gives the attributes, such as msgtype, fileid and reclen.
     */
    static void bobSends(String attrs, String body) throws Exception {
        bobOut.write(("<message to='alice@mk' type='chat' " + attrs + "><body>" + body + "</body></message>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds row i anew from the adapter (null convertView) with the chat's list view as parent;
     * row 0 is bob's "hi alice".
     */
    static android.view.View row(ChatMain screen, int i) {
        return screen.chatMsgHelper.chatAdapte.getView(i, null, screen.chatMsgHelper.mListView);
    }

    /** A face goes out as its file id, and bob's face comes in as one. */
    @Test
    public void facesGoBothWaysByTheirFileId() throws Exception {
        ChatMain screen = openChatWithBob();
        net.dalrira.ChatFace face = new net.dalrira.ChatFace();
        face.setFileid("face1");
        screen.sendChatFace(face);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = bobReads("</message>");
        // The whole sent stanza is the failure message; it must carry msgtype='26' and the face's
        // fileid.
        assertTrue(sent, sent.contains("msgtype='26'") && sent.contains("fileid='face1'"));
        bobSends("msgtype='26' fileid='face2'", "face");
        // Three entries: bob's greeting, alice's face and bob's face at index 2.
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 3);
        assertEquals("face2", screen.chatMsgHelper.totalMsgList.get(2).getChatFace().getFileid());
    }

    /** When bob has blocked alice, her face is refused with a notice and nothing goes out. */
    @Test
    public void nothingGoesToOneWhoBlockedMe() throws Exception {
        // The store entry "black.alice" on bob's profile is set before the chat opens.
        StandinServer.store().get("bob").profile.put("black.alice", "1");
        ChatMain screen = openChatWithBob();
        // Waits until the screen's user has learned of the block.
        waitFor(() -> screen.user.blackme);
        net.dalrira.ChatFace face = new net.dalrira.ChatFace();
        face.setFileid("face1");
        screen.sendChatFace(face);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.TxtBlockChat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Only bob's greeting is listed, and the store holds only his message, so the face was
        // never sent.
        assertEquals(1, screen.chatMsgHelper.totalMsgList.size());
        assertEquals(1, StandinServer.store().messages.size()); // bob's own
    }

    /** Bob's voice is listed with its length; a tap fetches the clip from the media server. */
    @Test
    public void bobsVoiceIsFetchedWhenTapped() throws Exception {
        // Three bytes stored under the clip's file id.
        StandinServer.store().media.put("v1.aac", new byte[] {1, 2, 3});
        ChatMain screen = openChatWithBob();
        // reclen='3' is the length shown as 3'' in the row.
        bobSends("msgtype='1' fileid='v1.aac' reclen='3'", "");
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 2);
        // Row 1, since row 0 is bob's greeting.
        android.view.View row = row(screen, 1);
        assertEquals("3''", ((android.widget.TextView) row.findViewById(R.id.chat_time_txt)).getText().toString());
        row.findViewById(R.id.chatVoice).performClick();
        java.io.File clip = new java.io.File(App.AUDIO_PATH, "v1.aac");
        // The clip is written under AUDIO_PATH by its file id; a length of 3 means all three bytes
        // arrived.
        waitFor(() -> clip.length() == 3);
    }

    /** A message of a kind that has no bubble of its own (type 23) still gets a row. */
    @Test
    public void aMessageOfAKindWithNoBubbleStillGetsARow() throws Exception {
        ChatMain screen = openChatWithBob();
        bobSends("msgtype='23'", "x");
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 2);
        // getView must build a non-null row even for msgtype 23.
        assertTrue(row(screen, 1) != null);
    }

    /** Bob's picture opens large by its file id. */
    @Test
    public void bobsPictureOpensLarge() throws Exception {
        ChatMain screen = openChatWithBob();
        // No media is stored for p1.jpg; only the opening of the large view is checked.
        bobSends("msgtype='3' fileid='p1.jpg'", "");
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 2);
        row(screen, 1).findViewById(R.id.chatImage).performClick();
        Intent large = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.elvavan.cnmeach.module.album.ViewLargerPic.class.getName(), large.getComponent().getClassName());
        // The large view gets the file id under "fileid".
        assertEquals("p1.jpg", large.getStringExtra("fileid"));
    }

    /** Two minutes without an answer: the server names another user, and the prompt opens a chat with that user. */
    @Test
    public void unansweredTheDatingPromptOpensAChatWithAnotherUser() throws Exception {
        // carol is created before the chat so the server has another user to name.
        StandinServer.store().create("carol", "pw3").profile.put("nick", "Carol");
        ChatMain screen = openChatWithBob();
        // Calling the handler directly stands for the alarm firing, with no two-minute wait.
        screen.onEventMainThread(new com.elvavan.cnmeach.common.base.EventType.EventTypeMarkerD()); // the 120 s alarm
        waitFor(() -> screen.twoMinDialog.isShowing());
        screen.twoMinDialog.findViewById(R.id.btn_chat).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatMain.class.getName(), next.getComponent().getClassName());
        // The new chat opens with a record for carol@mk, and that record is also in the task list.
        assertEquals("carol@mk", ((DateRecords) next.getSerializableExtra("info")).getJid());
        assertTrue(App.getDatingRecordFromTaskList("carol@mk") != null);
    }

    /** A picture picked through the "+" menu is previewed, then listed and kept as a picture to bob. */
    @Test
    public void aPictureFromThePlusMenuIsPreviewedThenSent() throws Exception {
        // Grants the storage permissions so the permission check lets the picker start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 40x40 PNG written to IMAGE_PATH is the picture returned from the picker.
        java.io.File png = new java.io.File(App.IMAGE_PATH, "pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // External storage is reported as mounted before the chat opens.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ChatMain screen = openChatWithBob();
        screen.findViewById(R.id.chat_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the "+" menu is the picture item.
        firstGrid(screen.menu_item_layout).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the permission check
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // Returns the PNG's file URI as the picker's result.
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.elvavan.cnmeach.module.album.SendPhotoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview screen is built from its intent and its send button pressed.
        Robolectric.buildActivity(com.elvavan.cnmeach.module.album.SendPhotoActivity.class, preview).setup().get()
                .findViewById(R.id.btn_send_photo).performClick();
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 2);
        // Type 3 is the picture type, as in bob's msgtype='3' picture.
        assertEquals(3, screen.chatMsgHelper.totalMsgList.get(1).getType());
        // Two records for bob@mk: his greeting and the picture.
        assertEquals(2, App.dbUtil.loadMessageRecordByJid("bob@mk", 0).size());
    }

    /** Following bob from his chat puts him on the list of those I follow. */
    @Test
    public void followingBobListsHimAmongThoseIFollow() throws Exception {
        ChatMain screen = openChatWithBob();
        // Clicking guanzhu_layout follows bob.
        screen.findViewById(R.id.guanzhu_layout).performClick();
        // First the server's friends list for alice gains bob, then the local favorite record for
        // bob@mk appears.
        waitFor(() -> StandinServer.store().get("alice").friends.contains("bob"));
        waitFor(() -> App.dbUtil.getFavoriteForMyByJid("bob@mk") != null);
        CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // CollectionActivity lists exactly one followed user, bob.
        assertEquals(1, mine.cList.size());
        assertEquals("bob@mk", mine.cList.get(0).getJid());
    }

    /** Twenty-one followed users, the next page shown, then a search typed and cleared: each is listed once. */
    @Test
    public void aClearedSearchListsEachFollowedUserOnce() throws Exception {
        // 21 favorites u0@mk to u20@mk, saved only in the local database.
        for (int i = 0; i < 21; i++) {
            com.elvavan.cnmeach.module.personalinfo.User u = new com.elvavan.cnmeach.module.personalinfo.User();
            u.setJid("u" + i + "@mk");
            App.dbUtil.updateFavoriteUser(u);
        }
        CollectionActivity mine = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The footer's get-more button loads the next page before the search is typed.
        mine.footerView.findViewById(R.id.get_more_btn).performClick();
        mine.mySearchEdit.setText("u1");
        mine.mySearchEdit.setText("");
        // The count of distinct jids equals the list size only when no user is listed twice.
        assertEquals(mine.cList.size(), mine.cList.stream().map(u -> u.getJid()).distinct().count());
        // the "u1" search answers in this test, not in the next one's looper
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** A chat opened from bob's profile before either wrote: the first text goes to bob. */
    @Test
    public void aChatOpenedFromAProfileSendsTheFirstText() throws Exception {
        // Bob as a User built locally with jid and nick; no message exists between them yet.
        com.elvavan.cnmeach.module.personalinfo.User bobUser = new com.elvavan.cnmeach.module.personalinfo.User();
        bobUser.setJid("bob@mk");
        bobUser.setNick("Bob");
        android.app.Activity profile = Robolectric.buildActivity(com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.class,
                new Intent().putExtra("user", bobUser)).setup().get();
        profile.findViewById(R.id.btn_chat).performClick();
        Intent chat;
        // Skips any other started intents until the one for ChatMain.
        do chat = shadowOf(profile).getNextStartedActivity();
        while (!ChatMain.class.getName().equals(chat.getComponent().getClassName()));
        // Stored in opened so tearDown destroys this chat too.
        opened = Robolectric.buildActivity(ChatMain.class, chat).setup();
        ChatMain screen = opened.get();
        ((EditText) screen.findViewById(R.id.chat_edit)).setText("hello bob");
        screen.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bobReads("</message>").contains("hello bob"));
        // One record: the text alice sent.
        assertEquals(1, App.dbUtil.loadMessageRecordByJid("bob@mk", 0).size());
    }

    /** Bob's gift (a gift message) is listed as a gift, with its replay button and the points it gives. */
    @Test
    public void bobsGiftIsListedAsAGift() throws Exception {
        ChatMain screen = openChatWithBob();
        // A gift message with a gift element and no body.
        bobOut.write("<message to='alice@mk' type='chat' msgtype='gift'><gift id='g1' anonymous='0'/></message>"
                .getBytes(StandardCharsets.UTF_8));
        waitFor(() -> screen.chatMsgHelper.totalMsgList.size() == 2);
        // Type 14 is the gift entry's type.
        assertEquals(14, screen.chatMsgHelper.totalMsgList.get(1).getType());
        android.view.View row = row(screen, 1);
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.btn_re_play).getVisibility());
        // Nick "Bob", the catalogue name "rose" and the 30 points from g1's price make up the row
        // text.
        assertEquals("Bob送给你rose礼物,你获得30积分", ((android.widget.TextView) row.findViewById(R.id.chat_like_text)).getText().toString());
    }

    /** Bob asks a gift before a chat: alice's chat offers it until she gives it, and bob has it. */
    @Test
    public void theGiftBobAsksBeforeAChatIsOfferedUntilGiven() throws Exception {
        // The server balance is 100 before the chat opens.
        StandinServer.store().credit("alice", 100);
        App.myVcard.setMyGold("100"); // the balance, as the phone last heard it
        // Bob asks for gift g1 before any chat with the chatgift set query.
        bobOut.write(("<iq type='set' id='c1'><query xmlns='jabber:iq:moblove:vcard:chatgift:set'><prop_id>g1</prop_id>"
                + "</query></iq>").getBytes(StandardCharsets.UTF_8)); // bob's own setting
        // Waits for the reply with id c1 so the setting is stored before the chat opens.
        bobReads("id='c1'");
        ChatMain screen = openChatWithBob();
        android.view.View offer = screen.findViewById(R.id.rl_chat_sendgift_layout);
        // Waits until the bar is shown with the catalogue name "rose".
        waitFor(() -> offer.getVisibility() == android.view.View.VISIBLE
                && "rose".equals(((android.widget.TextView) screen.findViewById(R.id.tv_bottom_gift_name)).getText().toString()));
        android.view.View give = screen.findViewById(R.id.tv_bottom_give_gift);
        give.performClick();
        waitFor(() -> !give.isShown()); // the bar goes, its views with it
        // Bob now holds exactly one g1.
        assertEquals(Integer.valueOf(1), StandinServer.store().get("bob").gifts.get("g1"));
    }

    /**
     * Position of the scene with this id in the grid's adapter, or -1 when it is not there.
     */
    static int sceneAt(android.widget.GridView scenes, String id) {
        for (int i = 0; i < scenes.getAdapter().getCount(); i++) {
            if (id.equals(((net.dalrira.BaseScene) scenes.getAdapter().getItem(i)).getItemId())) return i;
        }
        return -1;
    }

    /** The "+" menu's scenes, as the server lists them: one bought through its dialog becomes the scene of the chat with bob. */
    @Test
    public void aSceneBoughtInTheMenuBecomesBobsScene() throws Exception {
        // The key "scene.s7" prices the scene at 10, and alice is given exactly 10, so the
        // purchase leaves her 0.
        StandinServer.store().prices.put("scene.s7", 10L);
        StandinServer.store().credit("alice", 10);
        ChatMain screen = openChatWithBob();
        // the built-in scenes and, reloaded, the stored ones
        waitFor(() -> App.dbUtil.loadSceneById("s7") != null && screen.allSceneList.size() == 1 + App.dbUtil.getAllScene().size());
        screen.findViewById(R.id.chat_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 of the "+" menu swaps in the scenes grid, which is found again below.
        firstGrid(screen.menu_item_layout).performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView scenes = firstGrid(screen.menu_item_layout);
        // Tapping the unbought scene opens a dialog whose positive button buys it.
        scenes.performItemClick(null, sceneAt(scenes, "s7"), 0);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 购买
        // Waits for the scene's purchased flag to become 1; the server balance is then 10 - 10 =
        // 0.
        waitFor(() -> ((net.dalrira.BaseScene) scenes.getAdapter().getItem(sceneAt(scenes, "s7"))).getPurchased() == 1);
        assertEquals(0, StandinServer.store().get("alice").gold);
        // The second tap on the bought scene opens a dialog whose positive button selects it for
        // this chat.
        scenes.performItemClick(null, sceneAt(scenes, "s7"), 0);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 选择使用
        shadowOf(Looper.getMainLooper()).idle();
        // The scene stored for bob@mk is now s7.
        assertEquals("s7", App.dbUtil.loadSceneWithUserByJid("bob@mk").getItemId());
    }

    /**
     * Depth-first search: the view itself first, then each child in order; null when no GridView
     * is found.
     */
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
