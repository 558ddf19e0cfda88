package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.chat.ChatMain;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;

/** My love home (ACTION_REQUEST_LOVE_HOME_INFO), from the chat with my spouse: the couple, the days married, our love messages. */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeActivityTest {

    @Before
    public void start() throws Exception {
        MarryActivityTest.signIn();
        MarryActivityTest.proposeAndAccept(); // juliet, now his wife, is signed in
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** Polls, idling the main looper, with room (30 s and more) for a sign-in on a loaded 2-core machine. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** The chat with my spouse, from the spouse's profile: its + menu's 求婚 item opens our love home. */
    static ActivityController<CheckMyMarryHomeActivity> loveHomeFromTheChatWith(String spouse) throws Exception {
        ChatMain chat = MarryActivityTest.chatFromProfile(spouse + "@" + StandinServer.DOMAIN);
        waitFor(() -> chat.user.getRelation().getMarStatus() == 5); // the spouse's card: married to me
        MarryActivityTest.tapMenuItem(chat, R.string.string_propose);
        return Robolectric.buildActivity(CheckMyMarryHomeActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
    }

    @Test
    public void myLoveHomeShowsTheCoupleAndTheDaysMarried() throws Exception {
        LoveHomeActivity home = loveHomeFromTheChatWith("20001").get();
        TextView title = home.findViewById(R.id.title_love_home);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("rome...和juli...的爱巢", title.getText().toString());
        assertEquals("结婚1天", ((TextView) home.findViewById(R.id.days_txt)).getText().toString());
    }

    @Test
    public void aLoveMessageSheWritesShowsInTheirLoveHome() throws Exception {
        ActivityController<CheckMyMarryHomeActivity> hers = loveHomeFromTheChatWith("20001");
        LoveHomeActivity home = hers.get();
        TextView count = home.findViewById(R.id.msgs_txt);
        waitFor(() -> "爱的留言（0）".equals(count.getText().toString()));
        home.findViewById(R.id.view_commit).performClick();
        hers.pause();
        EditLoveMsgActivity editor = Robolectric.buildActivity(EditLoveMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) editor.findViewById(R.id.love_msg_edit)).setText("我爱你");
        editor.findViewById(R.id.love_msg_send).performClick();
        waitFor(editor::isFinishing);
        hers.resume(); // back in the love home, which asks again
        waitFor(() -> "爱的留言（1）".equals(count.getText().toString()));
        android.widget.ListView list = home.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("我爱你", ((TextView) list.getChildAt(0)).getText().toString()); // the message's row shows its text

        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> App.myVcard.getJid().startsWith("20001@"));
        TextView his = loveHomeFromTheChatWith("20002").get().findViewById(R.id.msgs_txt);
        waitFor(() -> "爱的留言（1）".equals(his.getText().toString()));
    }
}
