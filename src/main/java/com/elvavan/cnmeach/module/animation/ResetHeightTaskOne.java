/*
 * A Runnable that passes the coordinates to animateHeight with getAnimationHeight(false) and
 * direction false; unlike the HeightAnimatorTask runnables, it never reads goldEgg.
 */
package com.elvavan.cnmeach.module.animation;

class ResetHeightTaskOne implements java.lang.Runnable
{

    ResetHeightTaskOne(NewAnimationActivity animationActivity, int coords[])
    {
        activity = animationActivity;
        coordinates = coords;
    }

    @Override
    public void run()
    {
        activity.animateHeight(coordinates, activity.getAnimationHeight(false), false);
    }

    final NewAnimationActivity activity;
    final int coordinates[];
}
