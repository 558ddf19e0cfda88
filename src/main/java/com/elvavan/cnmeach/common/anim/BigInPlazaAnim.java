/*
 * Grows the target from 47.5% to full size while sliding it in: X runs from minus the parent's
 * right edge to 0, and Y from 250 more than that to dip2px(TO_POSITON). E.g. with right 1080, X
 * runs -1080→0 and Y starts at -830.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class BigInPlazaAnim extends BaseViewAnimator {

	/**
	 * End Y position in dp, converted through App.dip2px.
	 */
	public static final  int  TO_POSITON = 0;
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "scaleY", 0.475f, 1f),
				ObjectAnimator.ofFloat(target, "translationX", -((View)target.getParent()).getRight() , 0f),
				ObjectAnimator.ofFloat(target, "translationY",  -((View)target.getParent()).getRight()+250 , App.dip2px(TO_POSITON)));		
	}
	
	
}
