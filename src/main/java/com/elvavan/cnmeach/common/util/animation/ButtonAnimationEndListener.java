/*
 * Chains the next animation stage. When the watched animation ends, it starts two follow-ups
 * through AnimationUtils: one on the first view with its set (the second view is passed along),
 * and one that plays the third view together with the button. Start and repeat events are ignored.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

// 动画播放完毕后的回调，接着播放后面控件和Button的动画
final class ButtonAnimationEndListener implements Animation.AnimationListener {
	final View firstView;
	final AnimationSet firstSet;
	final View secondView;
	final View thirdView;
	final AnimationSet thirdSet;
	final ImageButton button;
	final AnimationSet buttonSet;

	ButtonAnimationEndListener(View firstView, AnimationSet firstSet,
			View secondView, View thirdView, AnimationSet thirdSet,
			ImageButton button, AnimationSet buttonSet) {
		this.firstView = firstView;
		this.firstSet = firstSet;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.thirdSet = thirdSet;
		this.button = button;
		this.buttonSet = buttonSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both calls run in the same callback, so the two follow-up animations begin together
		// rather than one after the other.
		AnimationUtils.playViewAnimation(firstView, firstSet, secondView);
		AnimationUtils.playViewAndButtonAnimation(thirdView, thirdSet,button, buttonSet);
	}
}
