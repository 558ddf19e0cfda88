/*
 * Mirror of the slide-in: it animates translationY from 0 to -300 px, moving the view up from
 * where it rests.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutAnimator extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationY", 0.0F, -300.0F)});
	}
}
