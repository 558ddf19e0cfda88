/*
 * Listener for a recorder's progress, amplitude, errors, start, stop and reaching the maximum
 * duration.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import com.talrera.lib.media.recorder.AudioRecorder;

public interface AudioRecorderCallback {
    void onAudioAmplitudeChanged(int amplitude);

    void onAudioError(AudioRecorder.ALAudioRecordErroCode errorCode);

    void onAudioMaxDurationReached();

    void onAudioProgressChanged(int progress);

    void onRecordStop();

    void onRecording();
}
