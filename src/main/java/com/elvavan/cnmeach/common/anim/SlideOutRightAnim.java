/*
 * Slides the target toward the lower right: X goes from 0 to the view's right coordinate, and Y to
 * half of it plus 40 dp. E.g. right 600, if dip2px(40f) is 120, gives X 0→600 and Y up to 420.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideOutRightAnim extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
		
		// Puts Y back to the animation's start value so a replay begins from the same spot.
		ViewHelper.setTranslationY(target, App.dip2px(0.0f));
	}

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", 0f,  target.getRight()),
				ObjectAnimator.ofFloat(target, "translationY", App.dip2px(0.0f),target.getRight()/2+App.dip2px(40.0f)));
	}
}
