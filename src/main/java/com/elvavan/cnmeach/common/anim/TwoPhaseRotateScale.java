/*
 * Plays two rotate-and-scale phases one after the other. The first rotates between the first pair
 * of angles while it scales through startScales, and the second rotates between the second pair
 * while it scales through endScales.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class TwoPhaseRotateScale extends BaseViewAnimator {

	private float rotationStart;
	private float rotationEnd;
	private float secondRotationStart;
	private float secondRotationEnd;
	private float[] startScales;
	private float[] endScales;

	public TwoPhaseRotateScale(float mRotationStart, float mRotationEnd,
			float mSecondRotationStart, float mSecondRotationEnd,
			float[] mStartScales, float[] mEndScales) {
		rotationStart = mRotationStart;
		rotationEnd = mRotationEnd;
		secondRotationStart = mSecondRotationStart;
		secondRotationEnd = mSecondRotationEnd;
		startScales = mStartScales;
		endScales = mEndScales;
	}

	@Override
	protected void prepare(View target) {

		AnimatorSet animatorSet = new AnimatorSet();

		// The same array drives scaleX and scaleY, so scaling stays uniform. For example,
		// startScales {1, 1.3} grows the view to 130% during the first phase.
		animatorSet.playTogether(ObjectAnimator.ofFloat(target, "rotation",
				rotationStart, rotationEnd), ObjectAnimator.ofFloat(target,
				"scaleX", startScales), ObjectAnimator.ofFloat(target, "scaleY",
				startScales));

		AnimatorSet animatorSet2 = new AnimatorSet();

		animatorSet2.playTogether(ObjectAnimator.ofFloat(target, "rotation",
				secondRotationStart, secondRotationEnd), ObjectAnimator.ofFloat(target, "scaleX",
				endScales), ObjectAnimator.ofFloat(target, "scaleY", endScales));

		// playSequentially starts animatorSet2 only after the first set has ended.
		getAnimatorAgent().playSequentially(animatorSet, animatorSet2);
	}
}
