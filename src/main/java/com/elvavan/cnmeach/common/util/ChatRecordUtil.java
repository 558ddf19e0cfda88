/*
 * Runs one voice recording at a time. start() opens a MediaRecorder on the given file and sends
 * message 2 to the timer handler. stop() cancels any queued message 2, finishes and releases the
 * recorder, then sends message 3. The handler holds this object and can reach the package-private
 * setRecording and showVolume. getVideoTime belongs after stop(): it opens recordFile with a
 * MediaPlayer to measure what was written and caches the result for getDuration.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 聊天里按住录语音: 录到 recordFile, 录音时每 250 毫秒按音量刷新音量图(等级 1-9), 放开后给出时长.
 */
public class ChatRecordUtil {

    /**
     * Non-null only between start() and stop(); stop() reads null as nothing being recorded.
     */
    MediaRecorder recorder;
    File recordFile;
    /** 录音提示(音量图等)所在的容器, 录完后清空 */
    ViewGroup recordViewContainer;
    /**
     * Messages 2 and 3 are the only codes the shown methods send to it.
     */
    final Handler timerHandler = new RecordTimerHandler(this);
    private final ImageView volumeView;
    private boolean recording;
    private int duration;

    public ChatRecordUtil(ViewGroup recordViewContainer, ImageView volumeView) {
        this.recordViewContainer = recordViewContainer;
        this.volumeView = volumeView;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * MediaRecorder needs this call order: source, then output format, then encoder and output
     * file, then prepare before start. A prepare failure throws IOException before the recording
     * flag is set.
     */
    public void start(File file) throws IOException {
        recordFile = file;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        setRecording(true);
        timerHandler.sendEmptyMessage(2);
    }

    public void stop() {
        // Pending message 2 is removed first so a queued tick cannot run after the recorder is
        // gone.
        timerHandler.removeMessages(2);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 太短, 没有录下内容
                recordFile.delete();
            }
            // release runs whether or not stop succeeded. Setting the field to null makes a second
            // stop() skip this block.
            recorder.release();
            recorder = null;
        }
        timerHandler.sendEmptyMessage(3);
    }

    void setRecording(boolean recording) {
        this.recording = recording;
    }

    /** 音量等级 1-9 */
    void showVolume(int level) {
        if (volumeView != null) {
            volumeView.setImageLevel(level);
        }
    }

    /** 录好的语音时长(毫秒), 同时记下 */
    public int getVideoTime() {
        // The player is used only to read the length, and finally releases it on every path. An
        // IOException from setDataSource or prepare gives 0.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(recordFile.getAbsolutePath());
            player.prepare();
            duration = player.getDuration();
        } catch (IOException e) {
            duration = 0;
        } finally {
            player.release();
        }
        return duration;
    }

    public int getDuration() {
        return duration;
    }
}
