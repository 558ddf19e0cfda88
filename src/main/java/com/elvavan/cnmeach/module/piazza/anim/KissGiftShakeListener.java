/*
 * End callback for KissGiftShakeStarter's 300 ms tween on kissImage4; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftShakeListener implements YoYo.AnimatorCallback {
    final KissGiftShakeStarter owner;

    KissGiftShakeListener(KissGiftShakeStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
