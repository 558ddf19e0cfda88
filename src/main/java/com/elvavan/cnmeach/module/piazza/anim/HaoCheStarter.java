/*
 * Runnable that starts the HaoChe sequence by playing ZoomSlideIn on the view's contentLayout for
 * 800 ms and handing the end to HaoCheAnimListener.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomSlideIn;
import com.daimajia.androidanimations.library.YoYo;

class HaoCheStarter implements Runnable {
    final HaoCheAnimView view;
    /**
     * Read by HaoCheHideTask, which sets it GONE; run itself does not touch it.
     */
    final ImageView imageView;

    HaoCheStarter(HaoCheAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
            YoYo.with(new ZoomSlideIn()).duration(800L)
                    .onEnd(new HaoCheAnimListener(this)).playOn(view.contentLayout);
    }
}
