/*
 * A Runnable that calls animateHeight with the stored coordinates, using the egg's isGoingUp flag
 * for getAnimationHeight and for the direction; goldEgg must be non-null.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskThree implements java.lang.Runnable
{

    HeightAnimatorTaskThree(NewAnimationActivity animationActivity, int coords[])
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
