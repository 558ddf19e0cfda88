/*
 * Posted 300 ms into a sequence whose type is not "1": reveals the RenderView's own avatar and
 * starts its head-show animation. If no avatar view exists, the exception is caught and printed.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class ShowHeadRunnable implements Runnable {

    final RenderView renderView;

    ShowHeadRunnable(RenderView renderview){
        renderView = renderview;
    }
    @Override
    public void run() {
        try {
            renderView.selfAvatarView.setVisibility(View.VISIBLE);
            renderView.selfAvatarView.setAnimation(AnimationUtils.getHeadShowAnimation());
            renderView.selfAvatarView.getAnimation().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
