/*
 * End callback for KissGiftGlowStarter's 300 ms tween on kissImage5; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftGlowListener implements YoYo.AnimatorCallback {
    final KissGiftGlowStarter owner;

    KissGiftGlowListener(KissGiftGlowStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
