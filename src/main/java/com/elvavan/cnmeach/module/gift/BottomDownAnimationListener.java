/*
 * Sets the fragment's balance layout to GONE when the animation it listens to ends, so the bar
 * stops taking space once the slide-down has finished.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

/**
 * Hides the balance bar once it has slid down out of view.
 */
class BottomDownAnimationListener extends AnimationEndListener {
    final GiftPageFragment fragment;

    BottomDownAnimationListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.balanceLayout.setVisibility(View.GONE);
    }
}
