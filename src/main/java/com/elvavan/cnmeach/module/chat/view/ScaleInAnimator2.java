/*
 * Grows a view from 47.5% to full size as it slides in from the upper left, using the parent's
 * right edge as the distance. For a right edge of 1080, translationX runs from -1080 to 0 and
 * translationY from -830 to -250.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleInAnimator2 extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		float right = ((float) ((View) target.getParent()).getRight());
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.475f, 1.0f), ObjectAnimator.ofFloat(target, "scaleY", 0.475f, 1.0f), ObjectAnimator.ofFloat(target, "translationX", -right, 0.0f), ObjectAnimator.ofFloat(target, "translationY", -right + 250, -250.0f));
	}
}
