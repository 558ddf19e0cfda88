/*
 * Rotation animator for the animation library: reset pivots the target on its horizontal centre,
 * and prepare builds either a wobble from angle to -angle twice that ends at 0, or, when flipped,
 * a single turn from startAngle to angle.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ShakeRotateAnimator extends BaseViewAnimator
{
	private float startAngle;
	private float angle;
	private boolean flipped;

	public ShakeRotateAnimator(float angle)
	{
		this.angle = angle;
	}

	@Override
	public void reset(View target)
	{
		ViewHelper.setPivotX(target, target.getMeasuredWidth() / 2.0f);
		ViewHelper.setPivotY(target, target.getMeasuredWidth() / 2.0f);
	}

	@Override
	protected void prepare(View target)
	{
		if (flipped)
			getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", new float[] { startAngle, angle }));
		else
			getAnimatorAgent().playSequentially(ObjectAnimator.ofFloat(target, "rotation", new float[] { angle, -angle, angle, -angle, 0 }));
	}

}
