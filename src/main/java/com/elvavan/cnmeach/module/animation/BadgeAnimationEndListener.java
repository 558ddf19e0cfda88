/*
 * When the animation it listens to ends, waits one second and then runs BadgeResultRunnable, which
 * shows the badge result on the shared activity.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class BadgeAnimationEndListener extends AnimationEndListener
{

    BadgeAnimationEndListener(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    /**
     * A Handler made with no arguments binds to the current thread's Looper, so the result runs on
     * the thread that delivered the animation end.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        (new Handler()).postDelayed(new BadgeResultRunnable(this), 1000L);
    }

    final NewAnimationActivity activity;
}
