/*
 * First stage of the DanChe sequence: slides contentLayout in from the left over 1500 ms, after
 * which DanCheAnimListener takes over.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.elvavan.cnmeach.common.anim.SlideInFromLeft;
import com.daimajia.androidanimations.library.YoYo;

class DanCheStarter implements Runnable {
    final DanCheAnimView view;

    DanCheStarter(DanCheAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        YoYo.with(new SlideInFromLeft()).duration(1500L).onEnd(new DanCheAnimListener(this)).playOn(view.contentLayout);
    }
}
