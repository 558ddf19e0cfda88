/*
 * Tests the home screen's message tab. Its conversations come from local dating records created by
 * incoming messages and notices, and each row opens ChatMain or a notice inbox. Every test signs
 * in through ChatMainTest, lets bob or StandinServer.notice produce records, builds MainActivity,
 * and then calls inbox to switch tabs and lay the list out so its children exist. open clicks a
 * row and reads the next intent the home activity started. unread builds a fresh row from the
 * adapter, so it reflects the data as it is now.
 */
package com.elvavan.cnmeach.module.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.DateRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox on tab 2 of the home screen: conversations from the local database, and the screen each row opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatFriendFragmentTest {

    @Before
    public void setUp() throws Exception {
        ChatMainTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        ChatMainTest.stop();
    }

    /** Opens the home screen on the message tab and lays out its conversation list. */
    static ListView inbox(Activity home) throws Exception {
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        // The conversation list exists only once the tab switch has taken effect.
        ChatMainTest.waitFor(() -> home.findViewById(R.id.chat_list) != null);
        ListView list = home.findViewById(R.id.chat_list);
        // The footer is always counted, so a count above 1 means at least one conversation row.
        ChatMainTest.waitFor(() -> list.getAdapter().getCount() > 1); // the rows and the footer
        list.measure(0, 0);
        // Without a measure and layout pass, ListView creates no children and getChildAt returns
        // null; 480×1600 leaves room for every row these tests make.
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The unread mark of a row as the list shows it now. */
    static TextView unread(ListView list, int row) {
        // A fresh view rather than a laid-out child, so a change in the data shows without another
        // layout pass.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.chat_list_unread);
    }

    static Intent open(Activity home, ListView list, int row) {
        // Position and id are both the row index; the list's item click handler decides which
        // screen starts.
        list.performItemClick(list.getChildAt(row), row, row);
        // The shadow hands back the next started intent and removes it from its queue; null if
        // none was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void bobsMessageIsListedAndOpensTheChatWithHim() throws Exception {
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        ListView list = inbox(home);
        // Row 0 shows the conversation's latest message text.
        assertEquals("hi alice", ((TextView) list.getChildAt(0).findViewById(R.id.chat_list_msg)).getText().toString());
        Intent chat = open(home, list, 0);
        assertEquals(ChatMain.class.getName(), chat.getComponent().getClassName());
        // The chat gets the DateRecords under "info", the same extra ChatMainTest uses to open a
        // chat.
        assertEquals("bob@mk", ((DateRecords) chat.getSerializableExtra("info")).getJid());
    }

    /** Bob's two messages count on his row and on the message tab; reading his chat clears both. */
    @Test
    public void unreadMessagesCountUntilTheChatIsRead() throws Exception {
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.bobSays("are you there");
        // Both messages must be counted on bob's record before the home screen is built.
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null
                && App.getDatingRecordFromTaskList("bob@mk").unreadMsgCount == 2);
        org.robolectric.android.controller.ActivityController<MainActivity> ctl =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup();
        MainActivity home = ctl.get();
        ListView list = inbox(home);
        com.elvavan.cnmeach.common.view.MainBottomItem tab = (com.elvavan.cnmeach.common.view.MainBottomItem)
                ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE);
        // The row's unread mark shows the count as text.
        assertEquals("2", unread(list, 0).getText().toString());
        ChatMainTest.waitFor(() -> tab.getUnReadCount() == 2);
        // Opening bob's chat and taking it down through destroy marks his messages read.
        Robolectric.buildActivity(ChatMain.class, open(home, list, 0)).setup().pause().stop().destroy();
        // Pausing and resuming the home screen makes it reload its counts.
        ctl.pause().resume(); // back on the inbox
        ChatMainTest.waitFor(() -> tab.getUnReadCount() == 0 && unread(list, 0).getVisibility() == View.GONE);
        // The stored record is cleared too, not only what the list shows.
        assertEquals(0, App.dbUtil.getDateRecordByJid("bob@mk").unreadMsgCount);
    }

    /** "全部标为已读" in the inbox menu leaves no row unread, notices included. */
    @Test
    public void markingAllReadLeavesNoRowUnread() throws Exception {
        standin.server.StandinServer.notice("alice", "system", "welcome", null);
        ChatMainTest.bobSays("hi alice");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null
                && App.getDatingRecordFromTaskList(DateRecords.SYSTEM_CHAT_HISTORY_JID) != null);
        org.robolectric.android.controller.ActivityController<MainActivity> ctl =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup();
        ListView list = inbox(ctl.get());
        // 3 = bob's row + the system notice's row + the footer.
        ChatMainTest.waitFor(() -> list.getAdapter().getCount() == 3); // two rows and the footer
        ((com.elvavan.cnmeach.common.view.RadioTitleBar) ctl.get().findViewById(R.id.radio_titles)).square_button.performClick();
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(1); // 全部标为已读
        ctl.pause().resume();
        // Both rows, bob's and the system notice's, lose their unread mark.
        ChatMainTest.waitFor(() -> unread(list, 0).getVisibility() == View.GONE && unread(list, 1).getVisibility() == View.GONE);
        // Every stored conversation reports no unread message, so the mark-all also reached the
        // database.
        for (DateRecords r : App.dbUtil.loadAllChatHistory()) assertEquals(false, r.isExistUnreadMsg());
    }

    /** A pet notice from the server (the service "petmsg.mk") opens the pet inbox, which lists it. */
    @Test
    public void aPetNoticeRowOpensThePetInbox() throws Exception {
        standin.server.StandinServer.notice("alice", "petmsg", "your pet is hungry", null);
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList(DateRecords.PET_CHAT_HISTORY_JID) != null);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        // The pet notice is the only conversation, so it is row 0.
        Intent next = open(home, inbox(home), 0);
        assertEquals(com.elvavan.cnmeach.module.notice.PetMsgActivity.class.getName(), next.getComponent().getClassName());
        Activity pets = Robolectric.buildActivity(com.elvavan.cnmeach.module.notice.PetMsgActivity.class, next).setup().get();
        ListView list = pets.findViewById(R.id.notice_list);
        // One notice, the one just sent.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("your pet is hungry", ((TextView) row.findViewById(R.id.notice_body)).getText().toString());
        // Opening the pet inbox clears the unread flag on the pet record.
        assertEquals(false, App.getDatingRecordFromTaskList(DateRecords.PET_CHAT_HISTORY_JID).isExistUnreadMsg());
    }
    /** A visit notice the server sends (from the service "visitmsg.mk") gets its own row, which opens its inbox. */
    @Test
    public void aVisitNoticeFromTheServerOpensItsInboxFromTheList() throws Exception {
        // The visitmsg service is recorded under DateRecords.VISIT_CHAT_HISTORY_JID instead of
        // under its own jid.
        standin.server.StandinServer.notice("alice", "visitmsg", "bob looked at your page", null);
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList(DateRecords.VISIT_CHAT_HISTORY_JID) != null);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        // The visit notice is the only conversation, so it is row 0.
        Intent next = open(home, inbox(home), 0);
        assertEquals(com.elvavan.cnmeach.module.notice.VisitNoticeActivity.class.getName(), next.getComponent().getClassName());
        Activity visits = Robolectric.buildActivity(com.elvavan.cnmeach.module.notice.VisitNoticeActivity.class, next).setup().get();
        ListView list = visits.findViewById(R.id.notice_list);
        // One notice, the one just sent.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("bob looked at your page", ((TextView) row.findViewById(R.id.notice_body)).getText().toString());
        assertEquals(null, App.getDatingRecordFromTaskList("visitmsg.mk")); // not taken for a chat with the service
    }

    /** An open organization inbox takes the organization's notices as they come, and no notice of another kind. */
    @Test
    public void anOpenOrgInboxTakesOnlyOrgNotices() throws Exception {
        // The inbox is open before any notice arrives, so it must take them as they come.
        Activity org = Robolectric.buildActivity(com.elvavan.cnmeach.module.organization.OrgMessageActivity.class).setup().get();
        // PullToRefreshListView wraps the ListView that holds the adapter.
        ListView list = ((com.elvavan.cnmeach.common.view.PullToRefreshListView) org.findViewById(R.id.org_message_list))
                .getRefreshableView();
        // The same adapter is read after the notices arrive; it is updated in place.
        android.widget.ListAdapter rows = list.getAdapter();
        // A tips notice comes first, as a kind the inbox should refuse.
        standin.server.StandinServer.notice("alice", "tips", "a tip", null);
        standin.server.StandinServer.notice("alice", "orgmsg", "the meeting is at eight", null);
        // Also waiting for the tip to be stored means both notices have been handled, so a count
        // of 1 shows the tip was not added.
        ChatMainTest.waitFor(() -> rows.getCount() > 0
                && App.dbUtil.loadMessageRecord(DateRecords.TIPS_CHAT_HISTORY_JID, 0).size() == 1);
        assertEquals(1, rows.getCount());
        // Rows are Message objects; the one row is the organization's notice.
        assertEquals("the meeting is at eight", ((net.dalrira.Message) rows.getItem(0)).getBody());
    }
}
