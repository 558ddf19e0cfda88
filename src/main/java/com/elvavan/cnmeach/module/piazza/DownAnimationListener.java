/*
 * Ends the game screen when an animation finishes: onAnimationEnd sets the given view to GONE and
 * then finishes GameGIfRunActivity. Start and repeat events are ignored.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.view.animation.Animation;

/**
 * 结果收起的动画结束后隐藏这个视图，关掉游戏页。
 */
class DownAnimationListener implements Animation.AnimationListener {
    final GameGIfRunActivity activity;
    final View view;

    DownAnimationListener(GameGIfRunActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        activity.finish();
    }
}
