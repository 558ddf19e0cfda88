/*
 * Ticks every 1000 ms while posted. Each tick reports the current progress to the callback, then
 * counts down in countdown mode or up otherwise, and posts itself again.
 */
package com.elvavan.cnmeach.common.util.android.media.audio.player;

class ProgressRunnable implements Runnable {
    final ALMusicPlayer player;

    ProgressRunnable(final ALMusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.callback != null && player.mediaPlayer != null) {
            player.callback.onMusicProgressChanged(player.progress);

            // The value is reported before it changes: counting up reports 1, 2, 3, and a
            // countdown from 95 reports 95, 94.
            if(player.countDown){// do countdown work.
                player.progress--;
            }else {// do count up work
                player.progress++;
            }
        }

        // Reposts even when the callback or player is null; only removeCallbacks ends the chain.
        player.handler.postDelayed(this, 1000L);
    }
}
