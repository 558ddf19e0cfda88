/*
 * Player error handler that stops the music control service and sets the VideoRecorder to State 4
 * with the current pauseTime.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.App;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final VideoRecorder recorder;

    PlayerErrorListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onError(MediaPlayer player, int i, int j) {
        App.stopMusicControlService();
        recorder.State = 4;
        recorder.pauseTime = System.currentTimeMillis();
        // Returning false reports the error as unhandled, so MediaPlayer also calls the completion
        // listener.
        return false;
    }
}
