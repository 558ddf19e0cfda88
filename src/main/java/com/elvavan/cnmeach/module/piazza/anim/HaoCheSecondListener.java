/*
 * End callback that forwards the Animator to the HaoChe view's animCallback, reached through
 * listener and starter; that callback has to be set first.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class HaoCheSecondListener implements YoYo.AnimatorCallback {
    final HaoCheAnimListener owner;

    HaoCheSecondListener(HaoCheAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        this.owner.owner.view.animCallback.call(animator);
    }
}
