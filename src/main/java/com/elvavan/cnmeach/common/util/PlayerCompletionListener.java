/*
 * Playback completion handler for a VideoRecorder. It first notifies the recorder's callback with
 * null, if one is set. If the player is no longer playing, it then stops the app's music control
 * service, sets State to 4 and stamps pauseTime.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.App;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoRecorder recorder;

    PlayerCompletionListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (recorder.callback != null) {
            recorder.callback.onComplete(null);
        }
        try {
            if (mp != null && !mp.isPlaying()) {
                App.stopMusicControlService();
                recorder.State = 4;
                recorder.pauseTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
