/*
 * Keeps the ceremony sound button's background in step with the music player: the on image while
 * playing, the off image after pause, stop or error.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;

class WeddingMusicListener implements MusicPlayerCallback {
    final WeddingHallActivity activity;

    WeddingMusicListener(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    /**
     * Progress is not shown on the button, which only has an on and an off state.
     */
    public void onMusicProgressChanged(int progress) {
    }

    public void onMusicPlay() {
        this.activity.soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_on);
    }

    public void onMusicPause() {
        this.activity.soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_off);
    }

    public void onMusicStop() {
        this.activity.soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_off);
    }

    public void onMusicError() {
        this.activity.soundButton.setBackgroundResource(R.drawable.ceremony_botton_sound_off);
    }
}
