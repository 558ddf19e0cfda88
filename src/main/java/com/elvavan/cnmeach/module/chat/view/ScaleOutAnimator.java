/*
 * Shrinks a view from full size to 47.5% while moving it right by its own right edge. At the same
 * time, translationY runs from -250 to half that edge, so a right edge of 1000 ends at 500.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ScaleOutAnimator extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.475f), ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.475f), ObjectAnimator.ofFloat(target, "translationX", 0.0f, (float) target.getRight()), ObjectAnimator.ofFloat(target, "translationY", -250.0f, (float) (target.getRight() / 2)));
	}

	@Override
	public void reset(View target) {
		// After the base reset, translationY is set back to -250, the value the animation starts
		// from.
		super.reset(target);
		ViewHelper.setTranslationY(target, -250.0f);
	}
}
