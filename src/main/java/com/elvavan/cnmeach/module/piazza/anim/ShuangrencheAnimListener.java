package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

/**
 * The finish callback is empty, so nothing follows the slide-in.
 */
class ShuangrencheAnimListener implements YoYo.AnimatorCallback {
    final ChatRightShuangrencheStarter owner;

    ShuangrencheAnimListener(ChatRightShuangrencheStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
