/*
 * Animates height over the stored coordinates, deriving both the height and the direction from the
 * gold egg's isGoingUp flag; activity.goldEgg must be set first.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskSix implements java.lang.Runnable
{

    HeightAnimatorTaskSix(NewAnimationActivity animationActivity, int coords[])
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
