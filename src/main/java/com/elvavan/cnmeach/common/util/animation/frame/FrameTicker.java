/*
 * Runs one tick of FrameAnimationPlayer: it finishes the player if it was stopped, otherwise it
 * adds the shown frame's duration to elapsedTime and schedules the next frame.
 */
package com.elvavan.cnmeach.common.util.animation.frame;

class FrameTicker implements Runnable {
    final FrameAnimationPlayer owner;

    FrameTicker(FrameAnimationPlayer player) {
        this.owner = player;
    }

    public void run() {
        if (!owner.running) {
            owner.finish();
            return;
        }
        owner.elapsedTime += owner.durations[owner.currentFrame];
        owner.scheduleNextFrame();
    }
}
