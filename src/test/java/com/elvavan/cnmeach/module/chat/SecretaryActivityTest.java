/*
 * Drives SecretaryActivity against StandinServer after ChatMainTest.signIn, and ends each test
 * with ChatMainTest.stop. Texts go out through the send button. StandinServer.notice from
 * "assistant" to alice plays her answer. Results are read back from screen.chatMessages, App's
 * task list and App.dbUtil. The tests check that a sent text reaches the server, that her answer
 * shows and survives into a new screen, that opening the chat clears the unread count, and that a
 * quick repeat is refused.
 */
package com.elvavan.cnmeach.module.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** The chat with the app's secretary (the service "assistant.mk"): what one writes her and what she answers. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryActivityTest {

    @Before
    public void setUp() throws Exception {
        ChatMainTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        ChatMainTest.stop();
    }

    @Test
    public void herAnswerShowsInTheOpenChatTheInboxAndTheHistory() throws Exception {
        SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        screen.editText.setText("how do I get gold");
        screen.findViewById(R.id.chat_send).performClick();
        // Idling the main looper runs the work the click posted, so the send has gone out before
        // the wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        ChatMainTest.waitFor(() -> StandinServer.store().messages.toString().contains("how do I get gold")); // kept by the server
        // The answer is sent only after the server holds alice's text, so the open screen lists
        // her line first and the answer second, which gives the size of two awaited next.
        StandinServer.notice("alice", "assistant", "by doing tasks", null);
        ChatMainTest.waitFor(() -> screen.chatMessages.size() == 2);
        assertEquals("by doing tasks", screen.chatMessages.get(1).getBody());
        // The inbox row that the answer created must carry createType 8.
        assertEquals(8, App.getDatingRecordFromTaskList("assistant.mk").getCreateType());
        // A second screen is built while the first still exists. Waiting for two messages there
        // shows both lines were loaded from storage, not merely held by the first screen.
        SecretaryActivity again = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        ChatMainTest.waitFor(() -> again.chatMessages.size() == 2);
        assertEquals("how do I get gold", again.chatMessages.get(0).getBody());
    }

    /** Her answer marks her row unread; opening her chat reads it, in the inbox (the records kept in the database) too. */
    @Test
    public void openingHerChatReadsHerRow() throws Exception {
        StandinServer.notice("alice", "assistant", "welcome", null);
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("assistant.mk") != null);
        // The answer arrives with no chat open, so the stored row counts one unread message.
        assertEquals(1, App.dbUtil.getDateRecordByJid("assistant.mk").unreadMsgCount);
        SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        ChatMainTest.waitFor(() -> screen.chatMessages.size() == 1);
        // Opening the chat clears the unread state asynchronously, so the test waits on
        // isExistUnreadMsg before checking that the count is zero.
        ChatMainTest.waitFor(() -> !App.dbUtil.getDateRecordByJid("assistant.mk").isExistUnreadMsg());
        assertEquals(0, App.dbUtil.getDateRecordByJid("assistant.mk").unreadMsgCount);
    }

    /** The same text again within ten seconds is refused, and the box is cleared. */
    @Test
    public void theSameTextTwiceAtOnceIsRefused() throws Exception {
        SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        // Both sends run back to back in the same test, well inside ten seconds. Only the first
        // may reach the database list read with argument 0.
        for (int i = 0; i < 2; i++) {
            screen.editText.setText("hello");
            screen.findViewById(R.id.chat_send).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, App.dbUtil.getSecretaryChatHistoryRecordMessageList(0).size());
        assertEquals(screen.getString(R.string.string_plaza_send_same_msg_amount_time_short),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refused text is cleared from the box, not left there for editing.
        assertEquals("", screen.editText.getText().toString());
    }
}
