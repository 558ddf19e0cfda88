/*
 * Animation listener that hides one view when its animation ends. It uses INVISIBLE rather than
 * GONE, so the view keeps its layout space and nearby views do not shift.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * A one-off scene animation (butterfly, shoes): the view is hidden when its flight ends.
 */
class SceneAnimationListener implements Animation.AnimationListener {

	final HotelScene scene;
	final View view;
	final AnimationSet set;

	SceneAnimationListener(HotelScene scene, View view, AnimationSet set) {
		this.scene = scene;
		this.view = view;
		this.set = set;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing resets this, so reusing the view requires making it visible again.
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
