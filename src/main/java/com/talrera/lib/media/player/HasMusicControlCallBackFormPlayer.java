/*
 * Decorator around a caller's player callback that ties MusicControlService to playback state:
 * play starts the service, while stop, pause and error stop it, and each event is then forwarded
 * to the wrapped callback. MusicPlayer wraps every callback that is not a
 * NoMusicControlCallBackFormPlayer in this class.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

public class HasMusicControlCallBackFormPlayer implements IMusicPlayerCallback {
    private final IMusicPlayerCallback callback;

    private final Context context;

    public HasMusicControlCallBackFormPlayer(Context context, IMusicPlayerCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onMusicPlay() {
        // The service changes before the wrapped callback runs, so the caller sees the event with
        // the service already started.
        context.startService(new Intent(context,MusicControlService.class));
        callback.onMusicPlay();
    }

    @Override
    public void onMusicStop() {
        context.stopService(new Intent(context,MusicControlService.class));
        callback.onMusicStop();
    }

    @Override
    public void onMusicPause() {
        context.stopService(new Intent(context,MusicControlService.class));
        callback.onMusicPause();
    }

    @Override
    public void onMusicError() {
        context.stopService(new Intent(context,MusicControlService.class));
        callback.onMusicError();
    }

    @Override
    public void onMusicProgressChanged(int currentTime) {
        // Progress ticks pass straight through and leave the service alone.
        callback.onMusicProgressChanged(currentTime);
    }
}
