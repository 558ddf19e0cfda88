/*
 * A Runnable that calls animateHeight with the stored coordinates, passing the egg's isGoingUp
 * flag both to getAnimationHeight and as the direction; activity.goldEgg must be set first.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskFive implements java.lang.Runnable
{

    HeightAnimatorTaskFive(NewAnimationActivity animationActivity, int coords[])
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
