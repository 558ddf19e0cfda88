/*
 * Animation listener that calls MyViewUtil's shared stateListener onShow at start, and at the end
 * hides the view as GONE before calling onDismiss. Both calls are skipped when no shared listener
 * is set.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.animation.Animation;

final class ViewAnimationListener implements Animation.AnimationListener {
    final View view;
    
    ViewAnimationListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if (MyViewUtil.stateListener != null) {
            MyViewUtil.stateListener.onShow();
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        // No-op
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if (MyViewUtil.stateListener != null) {
            MyViewUtil.stateListener.onDismiss();
        }
    }
}
