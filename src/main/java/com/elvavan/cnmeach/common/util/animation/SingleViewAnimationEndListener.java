/*
 * On animation end, hides and clears the animated view and increments the shared
 * AnimationUtils.finishedViewCount. Once that count reaches 1, it hides the shared animation view
 * and finishes NewAnimationActivity.instance, skipping each one that is null.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.module.animation.NewAnimationActivity;

final class SingleViewAnimationEndListener implements Animation.AnimationListener {
        final View view;
        SingleViewAnimationEndListener(View view) {
                this.view = view;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
                // 隐藏播放完的控件，然后关闭动画页面
                view.setVisibility(View.GONE);
                // Clearing detaches the finished animation so it no longer applies to the hidden
                // view.
                view.clearAnimation();
                AnimationUtils.finishedViewCount++;
                // The counter was just incremented, so starting from 0 the very first end passes
                // this check and closes the page.
                if (AnimationUtils.finishedViewCount >= 1) {
                        if (AnimationUtils.animationView != null) {
                                AnimationUtils.animationView.setVisibility(View.GONE);
                                AnimationUtils.animationView.clearAnimation();
                        }
                        if (NewAnimationActivity.instance != null) {
                                NewAnimationActivity.instance.finish();
                        }
                }
        }
}
