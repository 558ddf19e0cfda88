/*
 * Listener that a recorder notifies as it works: start, stop with the file, errors with an
 * AudioRecorder code, amplitude and progress updates, and reaching the maximum duration.
 */
package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * Receives the state changes of an audio recorder.
 */
public interface IAudioRecordCallback {

    void onRecording();

    /** file: the recorded file. */
    void onRecordStop(File file);

    void onAudioError(AudioRecorder.ALAudioRecordErroCode code);

    void onAudioAmplitudeChanged(int amplitude);

    /** duration: the recorded time so far. */
    void onAudioProgressChanged(int duration);

    void onAudioMaxDurationReached();
}
