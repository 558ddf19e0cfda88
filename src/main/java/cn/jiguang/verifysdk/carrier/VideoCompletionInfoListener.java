/*
 * Info listener installed after playback completes. It only logs each info event and returns
 * false, reporting the event as not handled.
 */
package cn.jiguang.verifysdk.carrier;

import android.media.MediaPlayer;

import cn.jiguang.verifysdk.util.Logger2;

class VideoCompletionInfoListener implements MediaPlayer.OnInfoListener {

    final VideoCompletionListener outer;

    VideoCompletionInfoListener(VideoCompletionListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.debug("LoginUIHelper", "onCompletion onInfo:mp:" + mp + ",what:" + what + ",extra:" + extra);
        return false;
    }
}
