package com.elvavan.cnmeach.module.chat.view;

import com.daimajia.androidanimations.library.b_2;

/**
 * The end of the slide is deliberately ignored; the gift stays where it stopped.
 */
class GiftSlideEndListener implements b_2.b {
    final GiftSlideRunnable slideRunnable;

    GiftSlideEndListener(GiftSlideRunnable giftsliderunnable) {
        slideRunnable = giftsliderunnable;
    }

    @Override
    public void a(com.nineoldandroids.animation.a animation) {
    }
}
