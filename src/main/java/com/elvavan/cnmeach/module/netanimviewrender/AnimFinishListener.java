/*
 * Runs when the slide-out exit animation ends: stops the RenderView's music player if one was
 * created, then tells its FinishCallback that the show is over.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.daimajia.androidanimations.library.YoYo;

class AnimFinishListener implements YoYo.AnimatorCallback {

    final DelayedHideTask task;

    AnimFinishListener(DelayedHideTask delayedHideTask) {
        this.task =delayedHideTask;
    }

    @Override
    public void call(com.nineoldandroids.animation.Animator animator) {
        // A failure inside stop is printed and swallowed, so onFinish is still reached.
        try {
            if (task.listener.renderView.musicPlayer != null)
                task.listener.renderView.musicPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (task.listener.renderView.finishListener != null)
            task.listener.renderView.finishListener.onFinish();
    }
}
