/*
 * On a player error for a path or uri source, releases the player and reports onMusicError.
 * Releasing makes the next play() prepare a fresh player.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class PathErrorListener implements MediaPlayer.OnErrorListener {
    final ALMusicPlayer player;

    PathErrorListener(ALMusicPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.releasePlayer();
        if(player.callback != null){
            player.callback.onMusicError();
        }
        return false;
    }
}
