/*
 * A Runnable that calls playFireAnimation with 30 and the fire1 drawable when run, matching
 * FireAnimationRunnableThree and FireAnimationRunnableFive.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.R;

class FireAnimationRunnableFour
    implements java.lang.Runnable
{

    FireAnimationRunnableFour(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        activity.playFireAnimation(30, R.drawable.fire1);
    }

    final NewAnimationActivity activity;
}
