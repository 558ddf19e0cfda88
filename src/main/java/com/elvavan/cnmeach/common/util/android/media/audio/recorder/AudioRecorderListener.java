package com.elvavan.cnmeach.common.util.android.media.audio.recorder;

/**
 * 录音任务(NewALAudioRecorderTask)的回调, 与 AudioRecordCallback 相同.
 */
public interface AudioRecorderListener extends AudioRecordCallback {
}
