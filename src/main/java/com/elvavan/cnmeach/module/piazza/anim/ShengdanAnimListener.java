package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

/**
 * The finish callback is empty, so the slide-down's end triggers nothing.
 */
class ShengdanAnimListener implements YoYo.AnimatorCallback {
    final ChatRightShengdanStarter owner;

    ShengdanAnimListener(ChatRightShengdanStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
    }
}
