/*
 * Opens the invite screen after signIn and checks that the invite text and link come from the
 * server and that sharing reports back. Answers records each ShareRespond posted on the EventBus,
 * so the QQ test can check which platform answered and with what code. The WeChat test checks that
 * the screen stays open once sharing ends.
 */
package com.elvavan.cnmeach.module.invite;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareRespond;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Inviting friends: the invite text and link come from the server, then go to the chosen platform (a stand-in). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** What the share channels post on the EventBus. */
    public static class Answers {
        public final List<ShareRespond> answers = new ArrayList<ShareRespond>();

        /**
         * EventBus calls subscriber methods named onEvent whose parameter type matches the posted
         * event.
         */
        public void onEvent(ShareRespond respond) {
            answers.add(respond);
        }
    }

    @Test
    public void inviteTextFromTheServerGoesToQq() throws Exception {
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Waits for the link that the server's answer sets.
        waitFor(() -> screen.shareLink != null);
        assertEquals(true, App.inviteText.contains("20001"));
        // The link names the signed-in account, 20001, as the inviter.
        assertEquals(true, screen.shareLink.endsWith("/invite?from=20001"));
        Answers listener = new Answers();
        List<ShareRespond> answers = listener.answers;
        // Registered only around the tap and unregistered in finally, so a failed wait cannot
        // leave the listener on the shared static bus.
        EventBus.getDefault().register(listener);
        try {
            screen.findViewById(R.id.invite_qq).performClick();
            waitFor(() -> !answers.isEmpty());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // the QQ stand-in answers that QQ is not installed (code 3, an error)
        assertEquals(ShareManager.SharePlatform.qq, answers.get(0).sharePlatform);
        assertEquals(3, answers.get(0).code);
    }

    @Test
    public void inviteToWechatDoesNotEndTheApp() throws Exception {
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        waitFor(() -> screen.shareLink != null);
        screen.findViewById(R.id.invite_weixin).performClick();
        // isSharing turns false when the share flow ends; the looper is then run so any finish
        // queued after that would have taken effect.
        waitFor(() -> !screen.isSharing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }
}
