/*
 * Forwards the end of video playback to VideoIntroduceActivity.goNext, which picks and opens the
 * next startup screen.
 */
package com.elvavan.cnmeach.module.startup;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoIntroduceActivity activity;

    VideoCompletionListener(VideoIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.goNext();
    }
}
