/*
 * Animates height over the stored coordinates, taking height and direction from
 * activity.goldEgg.isGoingUp(); it fails with a null pointer if goldEgg is unset.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskTwo implements java.lang.Runnable
{

    HeightAnimatorTaskTwo(NewAnimationActivity animationActivity, int coords[])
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
