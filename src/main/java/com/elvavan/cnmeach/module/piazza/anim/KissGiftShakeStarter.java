/*
 * Runnable that shows kissImage4, starts its frame animation, plays a 300 ms TwoPhaseRotateScale
 * on it, then hands the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftShakeStarter implements Runnable {
    final KissGiftAnimView view;

    KissGiftShakeStarter(KissGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.kissImage4.setVisibility(View.VISIBLE);
        // The background has to be an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable shake = (AnimationDrawable)view.kissImage4.getBackground();
        shake.start();
        // First and fourth values are KissGiftScaleStarter's negated, -20 instead of 20, and the
        // second pair ends at 1.2 instead of 1.0.
        YoYo.with(new TwoPhaseRotateScale(-20.0f, 0.0f, 0.0f, -20.0f, new float[] {
                1.0f, 0.7f }, new float[] { 0.7f, 1.2f })).duration(300L).onEnd(new KissGiftShakeListener(this)).playOn(view.kissImage4);
        TextDateUtils.hideViewAfterAnimation(view.kissImage4,shake);
    }
}
