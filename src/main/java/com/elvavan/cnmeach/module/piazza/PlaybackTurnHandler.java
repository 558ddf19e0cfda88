/*
 * Handler that advances the animator by one frame for each message with what 0 and ignores all
 * others. Built without a Looper, it binds to the Looper of the thread that creates it.
 */
package com.elvavan.cnmeach.module.piazza;

import android.os.Handler;
import android.os.Message;

/**
 * 回放图标翻转动画的节拍：每收到消息 0 翻一帧。
 */
class PlaybackTurnHandler extends Handler {
    final PlazaFragment.PlaybackTurnAnimator animator;

    PlaybackTurnHandler(PlazaFragment.PlaybackTurnAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            animator.showNextFrame();
        }
    }
}
