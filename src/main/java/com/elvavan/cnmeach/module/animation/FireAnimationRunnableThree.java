/*
 * A Runnable that calls playFireAnimation with 30 and the fire1 drawable when run, matching
 * FireAnimationRunnableFour and FireAnimationRunnableFive.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.R;

class FireAnimationRunnableThree
    implements java.lang.Runnable
{

    FireAnimationRunnableThree(NewAnimationActivity animationActivity)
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
