/*
 * When the slide-up animation ends, the page's top view is set to GONE.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

/**
 * Hides the top bar once it has slid up out of view.
 */
class TitleUpAnimationListener extends AnimationEndListener {
    final GiftPageFragment fragment;

    TitleUpAnimationListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the bar's space in the layout, and the scroll listener reads this state
        // to decide whether a slide-in is due.
        this.fragment.topView.setVisibility(View.GONE);
    }
}
