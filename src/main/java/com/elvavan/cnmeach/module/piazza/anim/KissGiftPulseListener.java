/*
 * End callback for KissGiftPulseStarter's 300 ms tween on kissImage3; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftPulseListener implements YoYo.AnimatorCallback {
    final KissGiftPulseStarter owner;

    KissGiftPulseListener(KissGiftPulseStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
