/*
 * YoYo view animator that grows a view from 0.175 to 1.3 times its size in both axes together.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class ScaleInAnimator extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		// After the base reset, pivotY is set to the bottom edge again, so the next run still
		// scales from the view's base.
		super.reset(target);
		com.nineoldandroids.view.ViewHelper.setPivotY(target, target.getHeight());
	}

	@Override
	protected void prepare(View target) {
		// Scale around the bottom centre of the view
		com.nineoldandroids.view.ViewHelper.setPivotY(target, target.getHeight());
		com.nineoldandroids.view.ViewHelper.setPivotX(target, target.getWidth() / 2);
		getAnimatorAgent().playTogether(
				com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleX", 0.175f, 1.3f),
				com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "scaleY", 0.175f, 1.3f));
	}
}
