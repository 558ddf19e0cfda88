package com.elvavan.cnmeach.module.animation;

/**
 * Runnable that passes a frame array to animateHeight, together with the current gold egg
 * direction.
 */
class AnimationFrameTaskFive implements Runnable {
    final NewAnimationActivity activity;
    final int[] frames;

    AnimationFrameTaskFive(NewAnimationActivity activity, int[] frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public void run() {
        // isGoingUp() is read twice. If the gold egg changes between the two reads, the direction
        // value and the flag could disagree.
        activity.animateHeight(
                frames,
                activity.getAnimationHeight(activity.goldEgg.isGoingUp()), activity.goldEgg.isGoingUp());
    }
}
