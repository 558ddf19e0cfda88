/*
 * End callback for the gift slide started by GiftSlideRunnable; its call method does nothing when
 * the slide finishes.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.YoYo;

class GiftSlideEndListener implements YoYo.AnimatorCallback {
    final GiftSlideRunnable slideRunnable;

    GiftSlideEndListener(GiftSlideRunnable giftsliderunnable) {
        slideRunnable = giftsliderunnable;
    }

    @Override
    public void call(com.nineoldandroids.animation.Animator animation) {
    }
}
