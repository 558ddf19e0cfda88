/*
 * Chains the fade-in stage. On end it resets the view's layout params with createLayoutParams,
 * builds a new set from showFlag and resetFlag, and calls playFadeInAnimation with the view and
 * both flags. Start and repeat events are ignored.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;

final class LayoutFadeInEndListener implements Animation.AnimationListener {
        final View view;
        final boolean showFlag;
        final boolean resetFlag;
        LayoutFadeInEndListener(View view, boolean showFlag, boolean resetFlag) {
                this.view = view;
                this.showFlag = showFlag;
                this.resetFlag = resetFlag;
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
                // The set is created on each end event, so every replay gets its own AnimationSet
                // while the two flags stay fixed for this listener.
                view.setLayoutParams(AnimationUtils.createLayoutParams());
                AnimationUtils.playFadeInAnimation(view, AnimationUtils.createLayoutAnimationSet(showFlag,
                                resetFlag), showFlag, resetFlag);
        }
}
