/*
 * Records audio through an AdtsMixRecoder and re-posts each of its events to the main thread
 * before handing them to the caller's IAudioRecordCallback. Unless the caller's callback is a
 * NoMusicControlCallBackFromRecorder, it is first wrapped in HasMusicControlCallBackFromRecorder,
 * so music control starts and stops with the recording. Every engine method delegates to the inner
 * recorder, so the maximum duration must be set before start, and release must be the last call.
 */
package com.talrera.lib.media.recorder;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AudioRecorderCallback;
import com.talrera.lib.http.TalreraHttp;

/**
 * aac录音，根据业务选择控制音乐的回调
 */
public class AACAudioRecorder implements IAudioRecorderEngine {

    AdtsMixRecoder aacRecorder;
    String mPath;
    final IAudioRecordCallback mCallback;
    /**
     * Bound to the main looper, so every caller callback runs on the UI thread, whatever thread
     * the inner recorder reports from.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private final int maxDuration;

    public AACAudioRecorder(String mPath, int maxDuration,IAudioRecordCallback mCallback) {
        this.mPath = mPath;
        this.maxDuration = maxDuration;
        // A NoMusicControlCallBackFromRecorder instance is used as it is; any other callback is
        // wrapped with the application context and will start and stop MusicControlService.
        if (mCallback instanceof NoMusicControlCallBackFromRecorder)
            this.mCallback = mCallback;
        else
            this.mCallback = new HasMusicControlCallBackFromRecorder(TalreraHttp.application,mCallback);

        aacRecorder = new AdtsMixRecoder(mPath,new AudioRecorderCallback() {
            @Override
            public void onRecording() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AACAudioRecorder.this.mCallback.onRecording();
                    }
                });
            }

            @Override
            public void onRecordStop() {
                // Taken when the stop is reported, so a later release clearing aacRecorder does
                // not affect the posted task.
                final AdtsMixRecoder recorder = aacRecorder;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getGetFile is read when the task runs rather than when the stop is
                        // reported, because AdtsMixRecoder stores the file only after this
                        // callback returns.
                        AACAudioRecorder.this.mCallback.onRecordStop(recorder.getGetFile());
                    }
                });
            }

            @Override
            public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AACAudioRecorder.this.mCallback.onAudioError(code);
                    }
                });
            }

            @Override
            public void onAudioAmplitudeChanged(final int amplitude) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AACAudioRecorder.this.mCallback.onAudioAmplitudeChanged(amplitude);
                    }
                });
            }

            @Override
            public void onAudioProgressChanged(final int duration) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AACAudioRecorder.this.mCallback.onAudioProgressChanged(duration);
                    }
                });
            }

            @Override
            public void onAudioMaxDurationReached() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AACAudioRecorder.this.mCallback.onAudioMaxDurationReached();
                    }
                });
            }

        });

        // This is only stored; the inner recorder passes it to the engine it creates in start.
        setMaxDuration(maxDuration);
    }

    @Override
    public void start() {
        aacRecorder.startWorking();
    }

    @Override
    public void stop() {
        aacRecorder.stopWorking();
    }

    @Override
    public void setMaxDuration(int ms) {
        aacRecorder.setMaxDuration(ms);
    }

    @Override
    public int getMaxDuration() {
        return aacRecorder.getMaxDuration();
    }

    @Override
    public String getFilePath() {
        // This is the path given to the constructor, not the file reported in onRecordStop.
        return aacRecorder.savePath;
    }

    @Override
    public boolean isRecording() {
        return aacRecorder.isWorking();
    }

    @Override
    public void release() {
        aacRecorder.stopWorking();
        // Every other method dereferences aacRecorder without a check, so nothing may be called on
        // this object once it is released.
        aacRecorder = null;
    }
}
