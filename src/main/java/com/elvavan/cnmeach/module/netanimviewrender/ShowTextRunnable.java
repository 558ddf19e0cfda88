/*
 * Posted by addParts to make the caption visible 1500 ms after it is created hidden.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.view.View;

class ShowTextRunnable implements Runnable{

    final RenderView renderView;

    ShowTextRunnable(RenderView renderview){
        this.renderView = renderview;
    }

    @Override
    public void run() {
        renderView.textView.setVisibility(View.VISIBLE);
    }
}
