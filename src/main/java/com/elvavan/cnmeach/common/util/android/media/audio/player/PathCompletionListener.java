/*
 * When a path or uri player reaches the end without looping, releases it and reports onMusicStop.
 * It reads the looping field of ALMusicPlayer, not the MediaPlayer's own setting, and a looping
 * player is left alone.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class PathCompletionListener implements MediaPlayer.OnCompletionListener {
    final ALMusicPlayer player;

    PathCompletionListener(ALMusicPlayer player) {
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
