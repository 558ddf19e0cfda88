/*
 * When a raw-resource player reaches the end without looping, releases it and reports onMusicStop.
 * It reads the looping field of ALMusicPlayer, and a looping player keeps going.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class ResourceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ALMusicPlayer player;

    ResourceCompletionListener(ALMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(!player.looping){//if isn't looping, release player
            player.releasePlayer();
            if (player.callback != null) {
                player.callback.onMusicStop();
            }
        }
    }
}
