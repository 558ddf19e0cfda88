/*
 * Animation listener whose three callbacks are all empty, so attaching it changes nothing about
 * the animation; it only holds the scene.
 */
package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/**
 * The stars twinkle until the scene is cleared; nothing happens at their ends.
 */
class StarAnimationListener implements Animation.AnimationListener {

	final HotelScene scene;

	StarAnimationListener(HotelScene scene) {
		this.scene = scene;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
