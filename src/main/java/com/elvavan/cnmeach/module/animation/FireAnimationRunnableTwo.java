/*
 * A Runnable that calls startFireAnimation with 30 and the fire1 drawable when run, the same call
 * FireAnimationRunnableOne makes.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.R;

class FireAnimationRunnableTwo
    implements java.lang.Runnable
{

    FireAnimationRunnableTwo(NewAnimationActivity animationActivity)
    {
        activity = animationActivity;
    }

    @Override
    public void run()
    {
        activity.startFireAnimation(30, R.drawable.fire1);
    }

    final NewAnimationActivity activity;
}
