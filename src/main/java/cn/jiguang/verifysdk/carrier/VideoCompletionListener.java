/*
 * Restarts the background video each time it finishes, so it plays in a loop, then installs an
 * info listener that logs playback events.
 */
package cn.jiguang.verifysdk.carrier;

import android.media.MediaPlayer;

import cn.jiguang.verifysdk.util.Logger2;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final AuthVideoView videoView;

    VideoCompletionListener(AuthVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger2.debug("LoginUIHelper", "onCompletion:mp:" + mp);
        videoView.start();
        mp.setOnInfoListener(new VideoCompletionInfoListener(this));
    }
}
