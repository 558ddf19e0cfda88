/*
 * Grows a view from 10% to full size while it fades in and slides from a caller-given translation
 * offset back to its laid-out position.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ScaleFadeInFromOffset extends BaseViewAnimator {

	private int startOffsetX = 0;
	private int startOffsetY = 0;

	public ScaleFadeInFromOffset(int offsetX, int offsetY) {
		startOffsetX = offsetX;
		startOffsetY = offsetY;
	}

	@Override
	public void reset(View target) {
		super.reset(target);
		// With alpha at 0 after reset, the view stays invisible until the animation starts its
		// fade from 0 to 1.
		ViewHelper.setAlpha(target, 0);
	}

	@Override
	public void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
				ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1),
				ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1),
				ObjectAnimator.ofFloat(target, "translationX", startOffsetX,
						0f), ObjectAnimator.ofFloat(target, "translationY", startOffsetY, 0f));
	}
}
