/*
 * When a layout animation ends, resets the view's layout params with createLeftLayoutParams. It
 * then starts a new left-layout animation using a fresh set built from the same showFlag and
 * resetFlag, and passes both flags on again.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;

// Layout的动画完毕后回调，接着播放下一段动画
final class LayoutAnimationEndListener implements Animation.AnimationListener {
	final View view;
	final boolean showFlag;
	final boolean resetFlag;

	LayoutAnimationEndListener(View layout_left, boolean showFlag,
			boolean resetFlag) {
		this.view = layout_left;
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
		view.setLayoutParams(AnimationUtils.createLeftLayoutParams());
		AnimationUtils.playLeftLayoutAnimation(view, AnimationUtils.createLayoutAnimationSet(showFlag,resetFlag), showFlag, resetFlag);
	}
}
