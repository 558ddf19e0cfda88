/*
 * Starts a uri source once asynchronous preparation ends, doing what startPlayback does for the
 * other sources. It starts the player and reports onMusicPlay. It then sets progress to 1, or to
 * the duration in seconds for a countdown, and restarts the once-per-second progress ticks.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

import android.media.MediaPlayer;

class UriPreparedListener implements MediaPlayer.OnPreparedListener {
    final ALMusicPlayer player;

    UriPreparedListener(final ALMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        player.isPreparing = false;
        if (player.mediaPlayer != null && !player.isPreparing) {
            player.mediaPlayer.start();
            if(player.callback != null){
                player.callback.onMusicPlay();
            }
            player.progress = 1;
            if(player.countDown){
                player.progress = player.getMusicDuration();
            }
            // Removing before posting keeps a single tick chain running.
            player.handler.removeCallbacks(player.progressRunnable);
            player.handler.post(player.progressRunnable);
        }
    }
}
