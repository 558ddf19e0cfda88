/*
 * Called when HaoCheStarter's 800 ms ZoomSlideIn on contentLayout ends; it makes the view's
 * coolLayout VISIBLE, reaching the view through the starter it holds.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class HaoCheAnimListener implements YoYo.AnimatorCallback {
    final HaoCheStarter owner;

    HaoCheAnimListener(HaoCheStarter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Animator animator) {
        owner.view.coolLayout.setVisibility(View.VISIBLE);
        b_2Placeholder();
    }

    private void b_2Placeholder() {
    }
}
