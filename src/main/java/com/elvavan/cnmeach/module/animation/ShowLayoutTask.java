/*
 * A Runnable that plays the layout animation on the activity's animationLayout through
 * AnimationUtils.playLayoutAnimation, tagged with the activity's name.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class ShowLayoutTask implements java.lang.Runnable
{

    ShowLayoutTask(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        AnimationUtils.playLayoutAnimation(activity, activity.animationLayout, "NewAnimationActivity");
    }

    final NewAnimationActivity activity;
}
