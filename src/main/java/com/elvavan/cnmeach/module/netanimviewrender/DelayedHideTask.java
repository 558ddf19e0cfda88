/*
 * Exit step posted by AnimEndListener: hides the caption, slides the whole RenderView out over 800
 * ms, then chains AnimFinishListener.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.YoYo;

class DelayedHideTask implements Runnable {

    final AnimEndListener listener;

    DelayedHideTask(AnimEndListener animEndListener){
        this.listener = animEndListener;
    }

    @Override
    public void run() {
        try {
            // textView is created only for a "text" part outside preview, so it may be null; the
            // catch lets the slide-out still run.
            listener.renderView.textView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        YoYo.with(new SlideOutWithOffset(listener.renderView.screenWidth, listener.renderView.screenHeight))
        .duration(800L)
        .onEnd(new AnimFinishListener(this))
        .playOn(listener.renderView);
    }
}
