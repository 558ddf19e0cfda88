/*
 * Drives NewALAudioRecorderTask on Robolectric's paused main looper and records every listener
 * callback as one string in a list. The list keeps the order of the recording, progress, stop and
 * max-duration events, so a single run checks that the task reports each second and stops itself
 * at its limit.
 */
package com.elvavan.cnmeach.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat voice message is recorded with a limit of 60 000 ms (ChatMain.startAacRecord): the recorder stops by itself at 60 s. */
@RunWith(RobolectricTestRunner.class)
public class NewALAudioRecorderTaskTest {

    @Test
    public void aVoiceMessageStopsAtItsMaximumDuration() {
        final List<String> heard = new ArrayList<>();
        // The limit is 60 * 1000 = 60 000 ms. The output directory is the app cache dir with a
        // trailing slash appended.
        NewALAudioRecorderTask task = new NewALAudioRecorderTask(App.ctx, 60 * 1000, App.ctx.getCacheDir() + "/", "");
        task.start(new AudioRecorderListener() {
            public void onRecording() { heard.add("recording"); }
            public void onRecordStop() { heard.add("stop"); }
            public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode error) { heard.add("error " + error); }
            public void onAudioAmplitudeChanged(int amplitude) { }
            public void onAudioProgressChanged(int seconds) { heard.add("" + seconds); }
            public void onAudioMaxDurationReached() { heard.add("max"); }
        });
        // Idling 61 s of looper time runs every posted tick and passes the limit by one second, so
        // the stop is reached without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // There are 63 entries: "recording" first, 60 progress entries whose last is "60", then
        // "stop", then "max". Amplitude changes are deliberately left out of the list.
        assertEquals(63, heard.size());
        assertEquals("recording", heard.get(0));
        assertEquals("60", heard.get(60));
        assertEquals("stop", heard.get(61));
        assertEquals("max", heard.get(62));
    }
}
