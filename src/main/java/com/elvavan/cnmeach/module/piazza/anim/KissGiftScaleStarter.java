/*
 * Runnable that plays a 300 ms TwoPhaseRotateScale on kissImage1; unlike its siblings it leaves
 * visibility and the background drawable alone and calls no hide helper.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftScaleStarter implements Runnable {
    final KissGiftAnimView view;

    KissGiftScaleStarter(KissGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        YoYo.with(new TwoPhaseRotateScale(20.0f, 0.0f, 0.0f, 20.0f, new float[] {
                1.0f, 0.7f }, new float[] { 0.7f, 1.0f })).duration(300L).onEnd(new KissGiftScaleListener(this)).playOn(view.kissImage1);
    }
}
