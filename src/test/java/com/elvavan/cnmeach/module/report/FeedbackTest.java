/*
 * Reuses AboutActivityTest's signIn and waitFor; the check at the end reads 20001's profile, so
 * that sign-in is expected to be as 20001. The test opens Feedback from the settings screen's
 * button and submits once empty, then once with text.
 */
package com.elvavan.cnmeach.module.report;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Feedback from the settings screen reaches the server; an empty one is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_feedback).performClick();
        Feedback screen = Robolectric.buildActivity(Feedback.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // An empty submit is refused on the screen with a toast and the screen stays open. Nothing
        // is sent, so both checks run at once.
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_input)).setText("too many ads");
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast()); // at once, as the screen closes
        // The server stores the text under "feedback" in 20001's profile after the screen has
        // already closed, hence the wait.
        waitFor(() -> "too many ads".equals(StandinServer.store().get("20001").profile.get("feedback")));
    }
}
