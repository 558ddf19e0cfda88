/*
 * End callback for KissGiftFlashStarter's 300 ms tween on kissImage2; it keeps a reference to that
 * starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftFlashListener implements YoYo.AnimatorCallback {
    final KissGiftFlashStarter owner;

    KissGiftFlashListener(KissGiftFlashStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
