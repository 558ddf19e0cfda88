/*
 * Logs player errors and returns true, marking them handled so MediaPlayer skips the completion
 * callback.
 */
package cn.jiguang.verifysdk.carrier;

import android.media.MediaPlayer;

import cn.jiguang.verifysdk.util.Logger2;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.warn("LoginUIHelper", "onError:mp:" + mp + ",what:" + what + ",extra:" + extra);
        return true;
    }
}
