/*
 * Posted 200 ms after the caption is created, to centre its text horizontally within its 450 px
 * width.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.Gravity;

class TextGravityRunnable implements Runnable{

    final RenderView renderView;

    TextGravityRunnable(RenderView renderview){
        this.renderView = renderview;
    }
    @Override
    public void run() {
        renderView.textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
