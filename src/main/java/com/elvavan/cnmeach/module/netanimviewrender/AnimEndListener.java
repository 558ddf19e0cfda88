/*
 * When the entrance animation ends, waits 2000 ms on the RenderView's message queue and then runs
 * DelayedHideTask, which starts the exit.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.daimajia.androidanimations.library.YoYo;

class AnimEndListener implements YoYo.AnimatorCallback{

    final RenderView renderView;

    AnimEndListener(RenderView renderview){
        this.renderView = renderview;
    }

    @Override
    public void call(com.nineoldandroids.animation.Animator animator) {
        renderView.postDelayed(new DelayedHideTask(this), 2000);
    }
}
