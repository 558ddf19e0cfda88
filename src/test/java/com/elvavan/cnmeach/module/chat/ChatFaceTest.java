/*
 * Tests the chat screen's face panel and its dating-task panel, reusing ChatMainTest's sign-in:
 * alice through TalreraService, bob on a raw socket. setUp frees the EventBus before signing in.
 * Each test keeps its activity controller in opened, and tearDown destroys that activity before
 * bob's socket and the server are closed.
 */
package com.elvavan.cnmeach.module.chat;

import static com.elvavan.cnmeach.module.chat.ChatMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;
import standin.server.Xml;

/** The chat faces the server lists, and dating tasks the server hands to an empty chat room. */
@RunWith(RobolectricTestRunner.class)
public class ChatFaceTest {
    /**
     * Set by each test so tearDown can pause, stop and destroy the chat it opened.
     */
    ActivityController<ChatMain> opened;

    @Before
    public void setUp() throws Exception {
        PeopleNearbyActivityTest.freeEventBus();
        ChatMainTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        if (opened != null) opened.pause().stop().destroy();
        ChatMainTest.stop();
    }

    /** The chat asks for the face list on opening; the face panel shows it and a face tapped goes to bob. */
    @Test
    public void aListedFaceGoesToBob() throws Exception {
        // One byte of media under face1.gif, which the server lists as a face; the same name is
        // the fileid checked at the end.
        StandinServer.store().media.put("face1.gif", new byte[] {1});
        ChatMainTest.bobSays("hi alice");
        // Bob's message creates the dating record the chat is opened with.
        waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        opened = Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup();
        ChatMain screen = opened.get();
        // The face list fetched when the chat opens lands in the local database; one row means
        // face1.gif arrived.
        waitFor(() -> App.dbUtil.getAllChatFace().size() == 1);
        screen.findViewById(R.id.chat_emoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) screen.faceAdapter.views.get(screen.faceAdapter.views.size() - 1)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = ChatMainTest.bobReads("</message>");
        // msgtype 26 marks a face message, and fileid names the face's file.
        assertTrue(sent, sent.contains("msgtype='26'") && sent.contains("fileid='face1.gif'"));
    }

    /** A partner the server names for an empty room opens the dating-task panel with that partner. */
    @Test
    public void aPartnerFromTheServerOpensTheTaskPanel() throws Exception {
        // Built without an intent, so the room has no partner yet.
        opened = Robolectric.buildActivity(ChatMain.class).setup();
        ChatMain screen = opened.get();
        // The server pushes a multipartner query to alice naming bob, the way it hands an empty
        // room a partner.
        StandinServer.push("alice", "vcard", new Xml("query").a("xmlns", "jabber:iq:dating:get:multipartner")
                .add(new Xml("item").a("jid", "bob@mk").a("nick", "Bob")));
        waitFor(() -> screen.isDatingTask);
        assertEquals(View.VISIBLE, screen.datingTaskLayout.getVisibility());
        assertEquals("Bob", screen.datingTaskInfo.getText().toString());
        // The partner named by the server becomes the chat's user.
        assertEquals("bob@mk", screen.user.getJid());
    }
}
