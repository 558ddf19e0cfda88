/*
 * Runnable that plays the butterfly animation on the wedding hall, reading the activity's
 * butterflyFlag when it runs rather than when it is built.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.util.animation.AnimationUtils;

class WeddingAnimationStarter implements Runnable {
    final WeddingHallActivity activity;

    WeddingAnimationStarter(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void run() {
        AnimationUtils.playButterflyAnimation(this.activity, this.activity.butterflyFlag);
    }
}
