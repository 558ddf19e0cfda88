/*
 * A Runnable that calls animateHeight with the stored coordinates, getAnimationHeight(false) and
 * direction false; the egg's direction flag is not consulted.
 */
package com.elvavan.cnmeach.module.animation;

class ResetHeightTaskThree implements java.lang.Runnable
{

    ResetHeightTaskThree(NewAnimationActivity animationActivity, int coords[])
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
