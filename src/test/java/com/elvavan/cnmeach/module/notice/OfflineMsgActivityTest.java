package com.elvavan.cnmeach.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.module.chat.ChatMainTest;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system inbox: stored notices are listed and read; a notice's link goes where InnerGotoManager routes it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMsgActivityTest {

    @After
    public void stop() throws Exception {
        ChatMainTest.stop();
    }

    /**
     * The notice is also added as a dating record, which lets the test check that opening the
     * screen clears its unread flag.
     */
    @Test
    public void aNoticeIsListedMarkedReadAndItsLinkOpensTheProfile() throws Exception {
        ChatMainTest.signIn();
        Message notice = new Message();
        notice.chatType = DateRecords.SYSTEM_CHAT_HISTORY_JID;
        notice.setFrom("system");
        notice.setBody("bob visited you");
        notice.url = "app://vcard?username=bob";
        notice.setDate(new java.util.Date());
        App.dbUtil.saveDateRecordMessage(notice);
        DatingRecordManager.getInstance().addMessageRecord(notice, 3);
        OfflineMsgActivity screen = Robolectric.buildActivity(OfflineMsgActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.notice_list);
        // getView with a null convertView builds a fresh row without needing a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("bob visited you", ((TextView) row.findViewById(R.id.notice_body)).getText().toString());
        // The screen's creation alone must mark the system record read; nothing else has touched
        // it.
        assertFalse(App.getDatingRecordFromTaskList(DateRecords.SYSTEM_CHAT_HISTORY_JID).isExistUnreadMsg());
        row.findViewById(R.id.notice_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elvavan.cnmeach.module.personalinfo.NewFriendInfo", next.getComponent().getClassName());
        // The link carries only "bob", yet the User handed to the profile has the full jid with
        // its domain.
        assertEquals("bob@mk", ((com.elvavan.cnmeach.module.personalinfo.User) next.getSerializableExtra("user")).getJid());
    }

    /**
     * Here the message is only saved to the database, with no dating record, and is still listed
     * at position 0.
     */
    @Test
    public void aChatLinkWithoutANickOpensTheChat() throws Exception {
        ChatMainTest.signIn();
        Message notice = new Message();
        notice.chatType = DateRecords.SYSTEM_CHAT_HISTORY_JID;
        notice.setFrom("system");
        notice.setBody("bob wants to chat");
        // The username already carries its domain, and the link has no nick parameter.
        notice.url = "app://chat?username=bob@mk";
        notice.setDate(new java.util.Date());
        App.dbUtil.saveDateRecordMessage(notice);
        OfflineMsgActivity screen = Robolectric.buildActivity(OfflineMsgActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.notice_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.notice_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.elvavan.cnmeach.module.chat.ChatMain", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
