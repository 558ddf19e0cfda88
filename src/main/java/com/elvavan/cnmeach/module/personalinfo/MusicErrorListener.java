/*
 * Handles a media player error much like completion: it stops the service, resets the play state
 * and progress, and releases the player.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.App;

class MusicErrorListener implements MediaPlayer.OnErrorListener {

    final NewFriendInfo owner;

    MusicErrorListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        App.stopMusicControlService();
        try {
            owner.playState = 0;
            owner.refreshPlayState();
            owner.playProgressBar.setProgress(0);
            owner.mediaPlayer.reset();
            owner.mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the error as not handled, so MediaPlayer goes on to call its
        // completion listener if one is set.
        return false;
    }
}
