/*
 * Turns looping on once the player is prepared. It then installs the info listener that clears the
 * placeholder background when the first frame renders.
 */
package cn.jiguang.verifysdk.carrier;

import android.media.MediaPlayer;

import cn.jiguang.verifysdk.util.Logger2;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final AuthVideoView videoView;

    VideoPreparedListener(AuthVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        Logger2.debug("LoginUIHelper", "onPrepared:mp:" + mp);
        mp.setOnInfoListener(new VideoPreparedInfoListener(this));
    }
}
