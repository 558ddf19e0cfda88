/*
 * Runnable that shows kissImage5, starts its frame animation, plays a 300 ms TwoPhaseRotateScale
 * on it, then hands the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftGlowStarter implements Runnable {
    final KissGiftAnimView view;

    KissGiftGlowStarter(KissGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.kissImage5.setVisibility(View.VISIBLE);
        // The background has to be an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable glow = (AnimationDrawable)view.kissImage5.getBackground();
        glow.start();
        // Unlike the other kiss starters, every value in both pairs is 1.5 or more: 2.0 to 1.5,
        // then 1.5 back to 2.0.
        YoYo.with(new TwoPhaseRotateScale(20.0f, 0.0f, 0.0f, 20.0f, new float[] {
                2.0f, 1.5f }, new float[] { 1.5f, 2.0f })).duration(300L).onEnd(new KissGiftGlowListener(this)).playOn(view.kissImage5);
        TextDateUtils.hideViewAfterAnimation(view.kissImage5,glow);
    }
}
