/*
 * Slides a view into its laid-out position along one of two paths, chosen by whether a non-zero
 * offsetY was given. The no-argument constructor leaves both offsets at 0.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomSlideIn extends BaseViewAnimator {

	private int offsetX;
	private int offsetY;

	public ZoomSlideIn() {
	}

	@Override
	protected void prepare(View target) {
		// The default path also zooms from 47.5% to full size and needs a laid-out parent View.
		// Its translationY runs from 250 minus the parent's right to -250.
		if (offsetY == 0) {
			getAnimatorAgent().playTogether(
					ObjectAnimator.ofFloat(target, "scaleX", 0.475f, 1f),
					ObjectAnimator.ofFloat(target, "scaleY", 0.475f, 1f),
					ObjectAnimator.ofFloat(target, "translationX",
							-((View) target.getParent()).getRight(), 0),
					ObjectAnimator.ofFloat(target, "translationY",
							-((View) target.getParent()).getRight() + 250, -250f));
		} else {
			float scaleRatio = Math.max(offsetX / 750.0f, offsetY / 1134.0f);
			
			// Starts at the negated offsets, with App.dip2px(450) added to the vertical start, and
			// ends at translation 0.
			getAnimatorAgent().playTogether(
					ObjectAnimator.ofFloat(target, "translationX", -offsetX, 0),
					ObjectAnimator.ofFloat(target, "translationY", -offsetY + App.dip2px(450), 0));
		}
	}

	public ZoomSlideIn(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;

	}
}
