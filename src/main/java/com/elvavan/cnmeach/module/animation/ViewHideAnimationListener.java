/*
 * Counts finished animations in the activity's shared animationEndCount and hides each view as its
 * animation ends. For the rain-gift type, the 220th end shows the reward result; for the
 * I-love-you magic type, the 10th end finishes the activity.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements android.view.animation.Animation.AnimationListener
{

    ViewHideAnimationListener(NewAnimationActivity animationActivity, View hiddenView)
    {
        activity = animationActivity;
        view = hiddenView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The counter is shared across every view using this listener, so the == checks fire on
        // exactly one end; for example, the reward appears only when the count moves from 219 to
        // 220.
        activity.animationEndCount++;
        view.setVisibility(8);
        switch (activity.animationType)
        {
        default:
            break;

        case TYPE_GIFT_OF_RAIN:
            if (activity.animationEndCount == 220)
            {
                activity.showRewardResult(true);
            }
            break;

        case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
            if (activity.animationEndCount == 10)
            {
                activity.finish();
            }
            break;

        case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
            if (activity.animationEndCount == 10)
            {
            }
            break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    final NewAnimationActivity activity;
    final View view;
}
