/*
 * End callback for KissGiftScaleStarter's 300 ms tween on kissImage1; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftScaleListener implements YoYo.AnimatorCallback {
    final KissGiftScaleStarter owner;

    KissGiftScaleListener(KissGiftScaleStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
