/*
 * Restarts the same animator from its end callback, so the loop runs until the animator is
 * cancelled or the fragment is detached. The cancelled flag is only ever set, never cleared, so
 * one listener instance serves one run of the loop.
 */
package com.elvavan.cnmeach.module.account;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Replays the wobble of the first guide page while the page is attached, so it loops.
 */
class Guide1AnimListener extends AnimatorListenerAdapter {
    final GuideFragment1 fragment;

    Guide1AnimListener(GuideFragment1 fragment) {
        this.fragment = fragment;
    }

    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        // stopAnims cancels the animation; it must not start again then.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.isAdded()) {
            animation.start();
        }
    }
}
