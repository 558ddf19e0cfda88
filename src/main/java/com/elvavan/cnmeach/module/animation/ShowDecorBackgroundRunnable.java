/*
 * Dims the window by setting the decor view's background to #88000000, which is black at alpha
 * 0x88 (about 53 percent opacity). It then plays the overlay animation on the activity's animation
 * layout.
 */
package com.elvavan.cnmeach.module.animation;

import android.graphics.Color;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class ShowDecorBackgroundRunnable
    implements java.lang.Runnable
{

    ShowDecorBackgroundRunnable(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        activity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#88000000"));
        AnimationUtils.playOverlayAnimation(activity, activity.animationLayout, "NewAnimationActivity");
    }

    final NewAnimationActivity activity;
}
