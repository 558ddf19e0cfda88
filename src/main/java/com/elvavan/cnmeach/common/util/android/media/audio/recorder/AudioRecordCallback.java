/*
 * Events an ALAudioRecorder delivers: start, stop, setup errors, periodic volume and elapsed
 * seconds, and reaching the maximum duration.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.recorder;

/**
 * 录音过程的回调, 在主线程调用.
 */
public interface AudioRecordCallback {
    void onRecording();

    void onRecordStop();

    void onAudioError(ALAudioRecorder.ALAudioRecordErroCode error);

    /** 当前音量, 0-32767 */
    void onAudioAmplitudeChanged(int amplitude);

    /** 已录的秒数 */
    void onAudioProgressChanged(int progressInSeconds);

    void onAudioMaxDurationReached();
}
