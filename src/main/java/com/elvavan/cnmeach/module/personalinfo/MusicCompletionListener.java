/*
 * Resets the owning screen's play state and releases its media player once playback finishes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewFriendInfo owner;

    MusicCompletionListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The music control service is stopped before the try block, so it stops even if a later
        // step throws.
        App.stopMusicControlService();
        try {
            // playState 0 is written before refreshPlayState so the refreshed controls show the
            // idle state; any exception in this cleanup is only printed.
            owner.playState = 0;
            owner.refreshPlayState();
            owner.playProgressBar.setProgress(0);
            owner.mediaPlayer.reset();
            owner.mediaPlayer.release();
            AnimationUtils.stopPlayAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
