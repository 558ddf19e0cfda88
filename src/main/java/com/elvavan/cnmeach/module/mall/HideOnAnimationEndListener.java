/*
 * Animation callback that hides the mall activity's animatedView once an animation finishes.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class HideOnAnimationEndListener extends AnimationEndListener {
    final AllMallMainActivity mallActivity;

    HideOnAnimationEndListener(AllMallMainActivity activity) {
        this.mallActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the view is hidden and takes no layout space.
        this.mallActivity.animatedView.setVisibility(8);
    }
}
