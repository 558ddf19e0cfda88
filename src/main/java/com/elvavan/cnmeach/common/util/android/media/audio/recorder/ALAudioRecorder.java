/*
 * Records AMR-NB microphone audio to a file. start prepares the MediaRecorder and schedules two
 * main-looper tasks. amplitudeTask reports getMaxAmplitude every 100 ms, and progressTask counts
 * whole seconds and stops once maxDuration is reached. stop cancels both tasks, stops and releases
 * the recorder and reports onRecordStop. Any setup failure releases the recorder and reports an
 * error code instead. The recording flag gates both tasks, so a task already queued when stop runs
 * does nothing.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 录 AMR 语音到 saveDir/fileName; 每 100 毫秒报音量, 每秒报进度, 到 maxDuration 毫秒自动停止.
 */
public class ALAudioRecorder {

    /**
     * Codes passed to onAudioError: FILE for an IOException during setup, PERMISSION for a
     * RuntimeException; this class never reports UNKONW.
     */
    public enum ALAudioRecordErroCode {
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW,
        AL_AUDIO_RECORD_TYPE_ERROR_PERMISSION,
        AL_AUDIO_RECORD_TYPE_ERROR_FILE
    }

    private final String filePath;
    private final int maxDuration;
    private final AudioRecordCallback callback;
    /**
     * Both periodic tasks post to this main-looper handler, so every callback runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private boolean recording;
    private int seconds;

    private final Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            if (recording && mediaRecorder != null) {
                if (callback != null) {
                    callback.onAudioAmplitudeChanged(mediaRecorder.getMaxAmplitude());
                }
                // The task reschedules itself only while recording, so clearing the flag ends the
                // loop even if a run was already queued.
                handler.postDelayed(this, 100);
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Counts whole seconds since start; the first tick comes one second after start and
            // reports 1.
            seconds++;
            if (callback != null) {
                callback.onAudioProgressChanged(seconds);
            }
            // With maxDuration 60000, the 60th tick gives 60 * 1000 >= 60000, so recording stops
            // instead of scheduling tick 61. A maxDuration of 0 or less never stops it.
            if (maxDuration > 0 && seconds * 1000 >= maxDuration) {
                // stop reports onRecordStop first, so onAudioMaxDurationReached arrives after it.
                stop();
                if (callback != null) {
                    callback.onAudioMaxDurationReached();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** fileName 为空时用当前时间命名; maxDuration 小于等于 0 时不限时长 */
    public ALAudioRecorder(Context context, String saveDir, String fileName, int maxDuration,
            AudioRecordCallback callback) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "rec_" + System.currentTimeMillis() + ".amr";
        }
        // The path is fixed at construction, so every start of this instance writes to the same
        // file.
        this.filePath = new File(saveDir, fileName).getAbsolutePath();
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOutputPath() {
        return filePath;
    }

    public boolean isRecording() {
        return recording;
    }

    public synchronized void start() {
        // A second start while recording is ignored, so no second recorder is created.
        if (recording) {
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // Creating the parent directories keeps setOutputFile and prepare from failing on a
            // missing saveDir; the result is not checked.
            file.getParentFile().mkdirs();
        }
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the source, then format, encoder and output file, in that order,
            // before prepare and start.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            fail(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_FILE);
            return;
        } catch (RuntimeException e) {
            // 没有录音权限或麦克风被占用
            fail(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_PERMISSION);
            return;
        }
        // Flags are set only after start succeeds, so a failed start leaves recording false and no
        // task scheduled.
        recording = true;
        seconds = 0;
        if (callback != null) {
            callback.onRecording();
        }
        handler.post(amplitudeTask);
        // The amplitude loop starts at once; the first progress tick comes a second later.
        handler.postDelayed(progressTask, 1000);
    }

    public void startRecording() {
        start();
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        // Cleared before cancelling, so a task already on the handler sees recording false and
        // exits.
        recording = false;
        handler.removeCallbacks(amplitudeTask);
        handler.removeCallbacks(progressTask);
        try {
            // stop throws when almost nothing was recorded; the unusable file is then deleted, and
            // release and onRecordStop still follow.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时 stop 会失败, 文件无效
            new File(filePath).delete();
        }
        // release nulls mediaRecorder, so the next start builds a fresh one.
        release();
        if (callback != null) {
            callback.onRecordStop();
        }
    }

    public void stopRecording() {
        stop();
    }

    public synchronized void release() {
        if (mediaRecorder != null) {
            // Safe to repeat: the null check makes a second release do nothing.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * The failure path releases the half-configured recorder before reporting, leaving recording
     * false.
     */
    private void fail(ALAudioRecordErroCode code) {
        release();
        if (callback != null) {
            callback.onAudioError(code);
        }
    }
}
