/*
 * Moves a view in absolute x and y from a given start point to an end point, while it swells to
 * five times its size and shrinks to nothing.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleAndMovePath extends BaseViewAnimator {

	float startX = 0f;
	float startY = 0f;
	float endX = 0f;
	float endY = 0f;

	public ScaleAndMovePath(float startX, float startY, float endX, float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	protected void prepare(View target) {
		// Scale has three keyframes and position has two, so the peak of 5 is reached halfway
		// along the path and scale 0 on arrival.
		getAnimatorAgent()
				.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 5, 0),
						ObjectAnimator.ofFloat(target, "scaleY", 1, 5, 0),
						ObjectAnimator.ofFloat(target, "x", startX, endX),
						ObjectAnimator.ofFloat(target, "y", startY, endY));
	}
}
