/*
 * Turns a view once from -2 to 2 degrees under an accelerating interpolator, and reset only calls
 * the library's base reset.
 */
package com.elvavan.cnmeach.common.anim;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class Wobble extends BaseViewAnimator {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void reset(View target) {
		super.reset(target);
	}

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().setInterpolator(new AccelerateInterpolator());
		// The rotation turns around the view's current pivot point, whatever it was set to before
		// the animation.
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "rotation", -2f, 2f));
	}
}
