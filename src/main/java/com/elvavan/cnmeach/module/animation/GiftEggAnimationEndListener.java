/*
 * Carries the won gift from the egg animation to its result. When the animation ends it posts
 * GiftEggResultRunnable on a new Handler with a one-second delay, and that runnable reads the
 * gift.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

import net.dalrira.Gifts;

class GiftEggAnimationEndListener extends AnimationEndListener
{

    GiftEggAnimationEndListener(NewAnimationActivity animationActivity, Gifts prize)
    {
        activity = animationActivity;
        gifts = prize;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        (new Handler()).postDelayed(new GiftEggResultRunnable(this), 1000L);
    }

    final NewAnimationActivity activity;
    /**
     * This is the prize shown in the result text; only its name is used.
     */
    final Gifts gifts;
}
