/*
 * On a raw-resource player error, releases the player and reports onMusicError. Releasing makes
 * the next play() create a new player from the resource id.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class ResourceErrorListener implements MediaPlayer.OnErrorListener {
    final ALMusicPlayer player;

    ResourceErrorListener(ALMusicPlayer player) {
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
