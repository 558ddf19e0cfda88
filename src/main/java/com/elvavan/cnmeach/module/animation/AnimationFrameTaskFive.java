package com.elvavan.cnmeach.module.animation;

/**
 * Runnable that passes a frame array to access$12400, together with the current movement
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
        // isGoingUp() is read twice. If movement changes between the two reads, the direction
        // value and the flag could disagree.
        NewAnimationActivity.access$12400(
                activity, frames,
                activity.directionValue(activity.movement.isGoingUp()), activity.movement.isGoingUp());
    }
}
