/*
 * Checks the talk button's ALAudioRecordTask by calling its state handler directly with press and
 * release states. The activity is a real KgeMainActivity. The first test listens for saves and
 * toasts; the second turns storage off and looks at the task's save button.
 */
package com.elvavan.cnmeach.common.util.audio.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.elvavan.cnmeach.module.kgehome.KgeMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The talk button's recorder: a take shorter than two seconds is not kept and the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class ALAudioRecordTaskTest {

    @Before
    public void start() throws Exception {
        // Frees the shared EventBus before each test, so a poster stuck or an activity registered
        // by an earlier test does not block this one.
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
    }

    @Test
    public void aTooShortTakeIsRefusedAndNotSaved() {
        // External storage must read as mounted, or the task has nowhere to record.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KgeMainActivity activity = Robolectric.buildActivity(KgeMainActivity.class).setup().get();
        final List<String> saved = new ArrayList<>();
        ALAudioRecordTask task = new ALAudioRecordTask(activity, new ALAudioRecordTask.RecordListener() {
            public void onAudioSaved(String fileUri, int duration) { saved.add(fileUri); }
            public void onWindowDismissed() { }
            public void onWindowShowed() { }
        });
        // Press and release follow each other at once, so the take lasts far less than the
        // two-second minimum.
        task.handlePlayerState(0);
        task.handlePlayerState(1);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // onAudioSaved is never called for a refused take.
        assertTrue(saved.isEmpty());
    }

    @Test
    public void withoutStorageNothingIsRecordedSoNoSaveIsOffered() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // This constructor takes no listener.
        ALAudioRecordTask task = new ALAudioRecordTask(Robolectric.buildActivity(KgeMainActivity.class).setup().get());
        task.handlePlayerState(0);
        task.handlePlayerState(1);
        // Nothing was recorded, so the save button's layout stays GONE; the test reads it straight
        // from the task's info field.
        assertEquals(android.view.View.GONE, task.info.getSaveButtonLayout().getVisibility());
    }
}
