/*
 * Calls finish on the activity when its animation ends, so the screen closes after the last frame;
 * it behaves the same as FinishAnimationEndListenerOne.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class FinishAnimationEndListenerTwo extends AnimationEndListener
{

    FinishAnimationEndListenerTwo(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.finish();
    }

    final NewAnimationActivity activity;
}
