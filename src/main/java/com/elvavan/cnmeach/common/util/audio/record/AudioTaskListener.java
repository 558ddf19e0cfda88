/*
 * Extends the record task's listener with its own stage callbacks, and uses default methods to map
 * the task's events onto them.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * 录音任务各阶段的回调; 作为 ALAudioRecordTask 的 RecordListener 使用时, 保存即完成(时长换算成毫秒),
 * 窗口弹出即准备开始, 窗口关闭即用户取消.
 */
public interface AudioTaskListener extends ALAudioRecordTask.RecordListener {

    void onAudioFinish(String path, long durationMillis);

    void onPreStartRecord();

    void onStartRecord();

    void onStopRecord();

    void onUserCancel();

    void onError(int errCode);

    void onPlay(String result);

    @Override
    default void onAudioSaved(String fileUri, int duration) {
        // Seconds become milliseconds as a long, so 7 becomes 7000; the 1000L keeps the product
        // out of int overflow.
        onAudioFinish(fileUri, duration * 1000L);
    }

    @Override
    default void onWindowDismissed() {
        onUserCancel();
    }

    @Override
    default void onWindowShowed() {
        onPreStartRecord();
    }
}
