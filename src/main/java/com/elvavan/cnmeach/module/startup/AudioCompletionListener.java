/*
 * Forwards the end of audio playback to the owning AudioIntroduceActivity, which moves on to the
 * next screen through jumpToNext.
 */
package com.elvavan.cnmeach.module.startup;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioIntroduceActivity activity;

    AudioCompletionListener(AudioIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.jumpToNext();
    }
}
