/*
 * A Runnable whose run passes the coordinates to animateHeight, with height from
 * getAnimationHeight(isGoingUp) and direction isGoingUp, both read from activity.goldEgg.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskOne implements java.lang.Runnable
{

    HeightAnimatorTaskOne(NewAnimationActivity animationActivity, int coords[])
    {
        activity = animationActivity;
        coordinates = coords;
    }

    @Override
    public void run()
    {
        activity.animateHeight(coordinates, activity.getAnimationHeight(activity.goldEgg.isGoingUp()), activity.goldEgg.isGoingUp());
    }

    final NewAnimationActivity activity;
    final int coordinates[];
}
