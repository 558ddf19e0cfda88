/*
 * Adapter for Animation.AnimationListener: onAnimationStart and onAnimationRepeat do nothing, and
 * subclasses must implement only onAnimationEnd.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.animation.Animation;

/**
 * 只关心动画结束的 AnimationListener: 开始和重复时什么也不做.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public abstract void onAnimationEnd(Animation animation);

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
