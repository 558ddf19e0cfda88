package com.elvavan.cnmeach.module.netanimviewrender;

import com.daimajia.androidanimations.library.b_2;

/**
 * Runs when the type "1" slide-in ends and keeps the result on screen for 2 s before hiding it.
 */
class AnimEndListener implements b_2.b{

    final RenderView renderView;

    AnimEndListener(RenderView renderview){
        this.renderView = renderview;
    }

    @Override
    public void a(com.nineoldandroids.animation.a animator) {
        renderView.postDelayed(new DelayedHideTask(this), 2000);
    }
}
