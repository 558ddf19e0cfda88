/*
 * Implements every IAudioRecordCallback method as a no-op, so subclasses override only the events
 * they need; AACAudioRecorder passes instances of this type through without music control.
 */
package com.talrera.lib.media.recorder;

import java.io.File;

public class NoMusicControlCallBackFromRecorder implements IAudioRecordCallback {

    // 正在录音
    @Override
    public void onRecording() {

    }

    // 停止录音,录音完成
    @Override
    public void onRecordStop(File file) {

    }

    // 录音错误
    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {

    }

    // 录音声音音量
    @Override
    public void onAudioAmplitudeChanged(int amplitude) {

    }

    // 录音进度
    @Override
    public void onAudioProgressChanged(int duration) {

    }

    // 录音时长达到最大值
    @Override
    public void onAudioMaxDurationReached() {

    }

}
