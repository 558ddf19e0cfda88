/*
 * Clears the preparing flag once a path source is ready. Playback is not started here; play()
 * starts it.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class PathPreparedListener implements MediaPlayer.OnPreparedListener {
    final ALMusicPlayer player;

    PathPreparedListener(ALMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.isPreparing = false;
    }
}
