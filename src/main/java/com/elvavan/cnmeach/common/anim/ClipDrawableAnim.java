/*
 * Reveals an ImageView's ClipDrawable by animating its level from 5000 to 10000 through
 * ClipLevelUpdater. Clip levels run 0 to 10000, so the image goes from half shown to fully shown.
 */
package com.elvavan.cnmeach.common.anim;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ClipDrawableAnim extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
		ViewHelper.setPivotY(target, target.getHeight());
	}

	@Override
	protected void prepare(View target) {
		// The target must be an ImageView holding a ClipDrawable, or these casts throw
		// ClassCastException.
		ClipDrawable drawable = (ClipDrawable) ((ImageView) target)
				.getDrawable();

		ValueAnimator clipAnimator = ValueAnimator.ofInt(5000, 10000);
		clipAnimator.addUpdateListener(new ClipLevelUpdater(this, drawable));
		getAnimatorAgent().playTogether(clipAnimator);
	}
}
