/*
 * An animation end listener that keeps an ActivityHolder reference and takes no action when the
 * animation ends.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class EmptyAnimationEndListener extends AnimationEndListener
{

    EmptyAnimationEndListener(ActivityHolder activityHolder)
    {
        outer = activityHolder;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    final ActivityHolder outer;
}
