/*
 * Runs a repeating animation on viewD, then moves to a closing stage. Each end increments the
 * shared AnimationUtils.cycleCount. Up to 10, it calls playCycleAnimation again with every stored
 * view and set. Above 10, it hides hideView and starts the layout animation, the viewB animation,
 * and the viewC-with-button animation together.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;

// 循环动画的回调，循环超过10次后结束循环并播放后面的动画
final class CycleAnimationEndListener implements Animation.AnimationListener {
	final View hideView;
	final View layoutView;
	final AnimationSet layoutSet;
	final View viewB;
	final AnimationSet setB;
	final View viewC;
	final AnimationSet setC;
	final ImageButton button;
	final AnimationSet buttonSet;
	final View viewD;
	final AnimationSet setD;

	CycleAnimationEndListener(View hideView, View layoutView,
			AnimationSet layoutSet, View viewB, AnimationSet setB,
			View viewC, AnimationSet setC, ImageButton button,
			AnimationSet buttonSet, View viewD, AnimationSet setD) {
		this.hideView = hideView;
		this.layoutView = layoutView;
		this.layoutSet = layoutSet;
		this.viewB = viewB;
		this.setB = setB;
		this.viewC = viewC;
		this.setC = setC;
		this.button = button;
		this.buttonSet = buttonSet;
		this.viewD = viewD;
		this.setD = setD;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		AnimationUtils.cycleCount++;
		// cycleCount is static and is not reset here. Starting from 0, ends 1 to 10 replay the
		// cycle, the 11th moves on, and every later end also moves on.
		if (AnimationUtils.cycleCount > 10) {
			// INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
			hideView.setVisibility(View.INVISIBLE);
			AnimationUtils.playLayoutAnimation(layoutView, layoutSet);
			AnimationUtils.playSingleAnimation(viewB, setB);
			AnimationUtils.playViewAndButtonAnimation(viewC, setC, button, buttonSet);
		} else {
			// 继续循环播放
			AnimationUtils.playCycleAnimation(viewD, setD, hideView,
					layoutView, layoutSet, viewB, setB, viewC, setC, button,
					buttonSet);
		}
	}
}
