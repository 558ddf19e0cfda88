/*
 * Signs in through AboutActivityTest's helpers, then gives the server a second user "20005" with
 * nick "Wx Pal", marked as a WeChat friend of user "20001". The test waits for
 * WeChatFriendActivity to list exactly that one friend and checks that the empty view is hidden.
 * It then taps the row and reads the started intent, which must open NewFriendInfo with a User
 * whose jid and nick match the server's.
 */
package com.elvavan.cnmeach.module.chat;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** My WeChat friends who use the app: listed from the server; a tap opens the friend's profile. */
@RunWith(RobolectricTestRunner.class)
public class WeChatFriendActivityTest {

    @Before
    public void start() throws Exception {
        signIn();
        StandinServer.store().create("20005", "x123456").profile.put("nick", "Wx Pal");
        // The friendship is a profile entry on user 20001, keyed "wxfriend." plus the friend's id,
        // with value "1".
        StandinServer.store().get("20001").profile.put("wxfriend.20005", "1");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void wechatFriendsAreListedAndOpen() throws Exception {
        WeChatFriendActivity screen = Robolectric.buildActivity(WeChatFriendActivity.class).setup().get();
        // The adapter can still be null until the server's reply is in, so the wait checks it
        // before asking for the count.
        waitFor(() -> screen.collectionList.getAdapter() != null && screen.collectionList.getAdapter().getCount() == 1);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        screen.collectionList.performItemClick(null, 0, 0);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), profile.getComponent().getClassName());
        User friend = (User) profile.getSerializableExtra("user");
        // The jid is the bare server id "20005" with "@mk" appended.
        assertEquals("20005@mk", friend.getJid());
        assertEquals("Wx Pal", friend.getNick());
    }
}
