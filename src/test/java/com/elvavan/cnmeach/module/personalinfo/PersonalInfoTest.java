/*
 * Checks how the profile editor reacts to leaving and to an empty nickname, using signIn and
 * waitFor from AboutActivityTest. start waits until the account's vCard nick "20001" is loaded, so
 * the editor opens with that value. renamedTo feeds a new nick back as if from the input screen. A
 * real change makes back ask first, and the negative button drops it, leaving the nick unchanged
 * locally and in the Store. An empty nick is ignored, so back finishes at once without a dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;

/** Editing my profile: leaving with changes asks first; an empty nickname is not taken. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Before
    public void start() throws Exception {
        signIn();
        // Without this wait the editor could open before the vCard arrives and compare against an
        // empty nick.
        waitFor(() -> "20001".equals(App.myVcard.getNick()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static PersonalInfo renamedTo(String nick) {
        PersonalInfo edit = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        edit.findViewById(R.id.rl_nick).performClick();
        // Delivers the input screen's result directly, so the rename happens without running that
        // screen.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("text", nick));
        return edit;
    }

    @Test
    public void leavingWithChangesAsksAndCanDropThem() {
        PersonalInfo edit = renamedTo("Renamed");
        assertEquals("Renamed", ((TextView) edit.findViewById(R.id.tv_my_nick)).getText().toString());
        // With a pending change, back shows a dialog instead of finishing.
        edit.onBackPressed();
        assertTrue(!edit.isFinishing());
        // The negative button discards the change. Idling runs the posted finish before it is
        // checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertEquals("20001", App.myVcard.getNick());
        // The dropped nick was never sent, so the server still holds the original.
        assertEquals("20001", StandinServer.store().get("20001").profile.get("nick"));
    }

    @Test
    public void anEmptyNicknameIsNotTaken() {
        PersonalInfo edit = renamedTo("");
        // The empty result is rejected, so the label keeps "20001".
        assertEquals("20001", ((TextView) edit.findViewById(R.id.tv_my_nick)).getText().toString());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        // No change is pending, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
