/*
 * Runs when the DanChe slide-out ends and forwards that Animator to the view's animCallback, which
 * has to be set by then.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class DanCheSecondListener implements YoYo.AnimatorCallback {
    final DanCheAnimListener owner;

    DanCheSecondListener(DanCheAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        this.owner.owner.view.animCallback.call(animator);
    }
}
