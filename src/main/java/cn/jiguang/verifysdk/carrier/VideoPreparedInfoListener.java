/*
 * Info listener installed once the video is prepared. When the first video frame renders, it makes
 * the view background transparent, removing the placeholder image or first frame set earlier.
 * Every event is logged and reported as handled.
 */
package cn.jiguang.verifysdk.carrier;

import android.media.MediaPlayer;

import cn.jiguang.verifysdk.util.Logger2;

class VideoPreparedInfoListener implements MediaPlayer.OnInfoListener {

    final VideoPreparedListener outer;

    VideoPreparedInfoListener(VideoPreparedListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.debug("LoginUIHelper", "onPrepared onInfo:mp:" + mp + ",what:" + what + ",extra:" + extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            outer.videoView.setBackgroundColor(0x00000000);
        }
        return true;
    }
}
