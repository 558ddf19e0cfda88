/*
 * When the watched animation ends, starts AnimationUtils.playCycleAnimation on five views at once:
 * firstView and the sixth to ninth views. All five calls take the same firstSet and the same
 * trailing arguments. Going by how CycleAnimationEndListener calls playCycleAnimation, secondView
 * takes the hideView slot, thirdView and thirdSet the layout slot, fourthView and fourthSet the
 * viewB slot, and fifthView and fifthSet the viewC slot, followed by the button and its set. Start
 * and repeat events are ignored.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

//动画播放完后，五个控件用同一组参数开始循环动画
final class MultiViewAnimationEndListener implements Animation.AnimationListener {
        /**
         * firstSet is the only set for the cycling views; the sixth to ninth views have no set of
         * their own and reuse it.
         */
        final View firstView;
        final AnimationSet firstSet;
        final View secondView;
        final View thirdView;
        final AnimationSet thirdSet;
        final View fourthView;
        final AnimationSet fourthSet;
        final View fifthView;
        final AnimationSet fifthSet;
        final ImageButton button;
        final AnimationSet buttonSet;
        /**
         * These four views only ever fill the cycling-view slot of playCycleAnimation, with
         * everything else copied from the first call.
         */
        final View sixthView;
        final View seventhView;
        final View eighthView;
        final View ninthView;
        
        MultiViewAnimationEndListener(View firstView, AnimationSet firstSet,
                        View secondView, View thirdView, AnimationSet thirdSet,
                        View fourthView, AnimationSet fourthSet, View fifthView,
                        AnimationSet fifthSet, ImageButton button,
                        AnimationSet buttonSet, View sixthView, View seventhView,
                        View eighthView, View ninthView) {
                this.firstView = firstView;
                this.firstSet = firstSet;
                this.secondView = secondView;
                this.thirdView = thirdView;
                this.thirdSet = thirdSet;
                this.fourthView = fourthView;
                this.fourthSet = fourthSet;
                this.fifthView = fifthView;
                this.fifthSet = fifthSet;
                this.button = button;
                this.buttonSet = buttonSet;
                this.sixthView = sixthView;
                this.seventhView = seventhView;
                this.eighthView = eighthView;
                this.ninthView = ninthView;
        }
        
        @Override
        public void onAnimationStart(Animation animation) {
        }
        
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        
        @Override
        public void onAnimationEnd(Animation animation) {
                // This call and the four below differ only in the view that cycles, so all five
                // share every follow-up view and set.
                AnimationUtils.playCycleAnimation(firstView, firstSet, secondView,
                                thirdView, thirdSet, fourthView, fourthSet, fifthView,
                                fifthSet, button, buttonSet);
                // From here on, one AnimationSet instance is started on several views. Any change
                // a call makes to that object, such as setting its listener, applies to all five.
                AnimationUtils.playCycleAnimation(sixthView, firstSet, secondView,
                                thirdView, thirdSet, fourthView, fourthSet, fifthView,
                                fifthSet, button, buttonSet);
                AnimationUtils.playCycleAnimation(seventhView, firstSet, secondView,
                                thirdView, thirdSet, fourthView, fourthSet, fifthView,
                                fifthSet, button, buttonSet);
                AnimationUtils.playCycleAnimation(eighthView, firstSet, secondView,
                                thirdView, thirdSet, fourthView, fourthSet, fifthView,
                                fifthSet, button, buttonSet);
                AnimationUtils.playCycleAnimation(ninthView, firstSet, secondView,
                                thirdView, thirdSet, fourthView, fourthSet, fifthView,
                                fifthSet, button, buttonSet);
        }
}
