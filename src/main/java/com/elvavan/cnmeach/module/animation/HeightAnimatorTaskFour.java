/*
 * Animates height over the stored coordinates, taking the height and direction from
 * activity.goldEgg.isGoingUp(), which must be non-null when run is called.
 */
package com.elvavan.cnmeach.module.animation;

class HeightAnimatorTaskFour implements java.lang.Runnable
{

    HeightAnimatorTaskFour(NewAnimationActivity animationActivity, int coords[])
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
