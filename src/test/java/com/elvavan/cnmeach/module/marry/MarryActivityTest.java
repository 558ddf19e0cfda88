/*
 * Holds the shared sign-in and marriage flow that the other marry tests call statically, and
 * checks that flow. signIn starts StandinServer, points App.settings at its distributor port,
 * creates romeo and juliet, and signs romeo in through the login broadcast. chatFromProfile and
 * tapMenuItem walk the UI as a user would, and proposeAndAccept chains them. Romeo proposes, the
 * account switches to juliet, and she accepts from her chat with him. Every step that waits on the
 * server goes through waitFor, which runs the paused main looper so that replies are delivered.
 */
package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMain;

import standin.server.StandinServer;
import standin.server.Store;

/** A proposal from the chat reaches her (a notice, the proposer's state on his card), and her acceptance marries them. */
@RunWith(RobolectricTestRunner.class)
public class MarryActivityTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    /** romeo (20001) signed in, juliet (20002) and 20003 known to the server; shared by the marriage tests. */
    public static void signIn() throws Exception {
        // The same value goes to the server as a system property and into the app's settings as
        // des_key, so both sides use it.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // Gold 7 is the marker: seeing it on the vcard below shows that the sign-in finished and
        // the profile loaded.
        store.create("20001", "secret1").gold = 7;
        store.get("20001").profile.put("nick", "romeo");
        store.create("20002", "secret1").profile.put("nick", "juliet");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms real sleep plus 20 ms of looper time, about 10 s. After that,
        // assertTrue fails the test if done is still false.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** Opens this user's profile and, from its chat button, the chat with him. */
    public static ChatMain chatFromProfile(String jid) {
        android.app.Activity profile = Robolectric.buildActivity(com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.class,
                new Intent().putExtra("user", new com.elvavan.cnmeach.module.personalinfo.User(jid))).setup().get();
        // The chat button may start other activities first, and the loop skips them until it finds
        // the ChatMain intent. If none comes, getNextStartedActivity returns null and the loop
        // ends in a NullPointerException.
        profile.findViewById(R.id.btn_chat).performClick();
        Intent chat;
        do chat = shadowOf(profile).getNextStartedActivity();
        while (!ChatMain.class.getName().equals(chat.getComponent().getClassName()));
        return Robolectric.buildActivity(ChatMain.class, chat).setup().get();
    }

    /** Opens the chat's + menu and taps its item of this name, as a user does. */
    public static void tapMenuItem(ChatMain chat, int name) {
        chat.findViewById(R.id.chat_add).performClick();
        // Idling lets the menu's pages be built before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup pages = chat.findViewById(R.id.chat_add_scrolllayout);
        // The menu is paged: each child is a GridView whose adapter holds ChatAddItem entries,
        // matched by their string resource id.
        for (int p = 0; p < pages.getChildCount(); p++) {
            android.widget.GridView grid = (android.widget.GridView) pages.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((net.dalrira.ChatAddItem) grid.getAdapter().getItem(i)).getName() == name) {
                    // A null view with position i, also passed as the id, fires the grid's item
                    // listener as a tap would.
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
        }
        // Reaching this line means no page holds the item; the error names the item by its text.
        throw new AssertionError("no menu item " + chat.getString(name));
    }

    /** He proposes in the chat with her (its + menu's 求婚 opens the proposal page); she signs in and accepts in the chat with him. */
    public static void proposeAndAccept() throws Exception {
        ChatMain hisChat = chatFromProfile("20002@" + StandinServer.DOMAIN);
        tapMenuItem(hisChat, R.string.string_propose);
        ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class, shadowOf(hisChat).getNextStartedActivity()).setup().get();
        propose.proposeButton.performClick();
        // The proposal page closing marks the server's reply to the proposal.
        waitFor(propose::isFinishing);

        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20002").putExtra("pwd", "secret1"));
        waitFor(() -> App.myVcard.getJid().startsWith("20002@")); // she is signed in
        String him = "20001@" + StandinServer.DOMAIN;
        // A dating record for romeo appears in App's task list only once the proposal message
        // reaches her.
        waitFor(() -> App.getDatingRecordFromTaskList(him) != null); // the proposal came in the chat with him
        // The chat is built from that record, passed as the info extra.
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", App.getDatingRecordFromTaskList(him))).setup().get();
        waitFor(() -> chat.user.getRelation().getMarStatus() == 4); // his card: proposing to me
        tapMenuItem(chat, R.string.string_propose); // the same item opens her answer to his proposal
        Intent marry = shadowOf(chat).getNextStartedActivity();
        // Seeing MarryActivity here, not ProposeActivity, proves that the item follows his
        // proposing state.
        assertEquals(MarryActivity.class.getName(), marry.getComponent().getClassName());
        MarryActivity screen = Robolectric.buildActivity(MarryActivity.class, marry).setup().get();
        screen.acceptButton.performClick();
        // Juliet stays signed in after this, and the callers rely on it.
        waitFor(screen::isFinishing);
    }

    @Test
    public void sheReceivesHisProposalInTheirChatAndHerAcceptanceMarriesThem() throws Exception {
        proposeAndAccept();
        // A successful marriage ends with this toast.
        assertEquals("结婚成功", ShadowToast.getTextOfLatestToast());
        // Once married, both accounts carry the same marryid on the server.
        assertEquals(StandinServer.store().get("20001").profile.get("marryid"), StandinServer.store().get("20002").profile.get("marryid"));
    }
}
