/*
 * Decorates another IAudioRecordCallback so that MusicControlService starts when recording begins
 * and stops when recording ends, fails or reaches the maximum duration. Each event is then passed
 * on unchanged. Amplitude and progress events pass straight through.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

import java.io.File;

public class HasMusicControlCallBackFromRecorder implements IAudioRecordCallback {

  private  final IAudioRecordCallback callback;
  private final Context context;

    /**
     * Neither argument is checked, and both are used on every start or stop event.
     */
    public HasMusicControlCallBackFromRecorder(Context ctx,IAudioRecordCallback recCallback){

        callback=recCallback;
        context=ctx;
    }
    @Override
    public void onRecording() {
        context.startService(new Intent(context, MusicControlService.class));
        callback.onRecording();
    }

    @Override
    public void onRecordStop(File file) {
        // An error reported after a stop stops the service again, and stopService on a service
        // that is not running has no effect.
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onRecordStop(file);
    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onAudioError(code);
    }

    @Override
    public void onAudioAmplitudeChanged(int posion) {
        callback.onAudioAmplitudeChanged(posion);
    }

    @Override
    public void onAudioProgressChanged(int duration) {
        callback.onAudioProgressChanged(duration);
    }

    @Override
    public void onAudioMaxDurationReached() {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onAudioMaxDurationReached();
    }
}
