/*
 * When the watched animation ends, calls AnimationUtils.playWeddingAnimation on each of two stored
 * views, each with its own set and both with the same JoinWeddingInfo. Both calls run in the same
 * callback, so the two views animate at the same time. Start and repeat events are ignored.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import net.dalrira.JoinWeddingInfo;

// 动画播放完成后，两个控件分别开始下一段动画
final class DualRingAnimationEndListener implements Animation.AnimationListener {
	final View firstView;
	final AnimationSet firstSet;
	final JoinWeddingInfo info;
	final View secondView;
	final AnimationSet secondSet;

	DualRingAnimationEndListener(View firstView, AnimationSet firstSet,
			JoinWeddingInfo info, View secondView, AnimationSet secondSet) {
		this.firstView = firstView;
		this.firstSet = firstSet;
		this.info = info;
		this.secondView = secondView;
		this.secondSet = secondSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AnimationUtils.playWeddingAnimation(firstView, firstSet, info);
		AnimationUtils.playWeddingAnimation(secondView, secondSet, info);
	}
}
