/*
 * Animation end listener that hides the activity's shakeView, which it reaches through the
 * ShakeImageLoadingListener it was built with.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

/**
 * Hides the shaken view when its shake ends.
 */
class ShakeAnimationListener extends AnimationEndListener {

	final ShakeImageLoadingListener outer;

	ShakeAnimationListener(ShakeImageLoadingListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// shakeView is the egg view, so the egg disappears when the shake ends.
		outer.activity.shakeView.setVisibility(View.GONE);
	}
}
