/*
 * Animation listener that reports show and dismiss both to MyViewUtil's shared stateListener and
 * to an optional per-call ShareMenuListener. When the animation ends it hides the view.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.view.callback.ShareMenuListener;

final class ViewAnimationCallbackListener implements Animation.AnimationListener {
    final ShareMenuListener listener;
    final View view;
    
    ViewAnimationCallbackListener(ShareMenuListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // The shared listener is notified before the per-call one, both at start and at end.
        if (MyViewUtil.stateListener != null) {
            MyViewUtil.stateListener.onShow();
        }
        if (listener != null) {
            listener.onShow();
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        // No-op
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set before the dismiss callbacks run, so they see the view already hidden.
        view.setVisibility(View.GONE);
        if (MyViewUtil.stateListener != null) {
            MyViewUtil.stateListener.onDismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
