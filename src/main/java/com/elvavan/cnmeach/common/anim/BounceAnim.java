/*
 * Plays two steps in order. First the target fades in while rising from one measured height below
 * its place to its place. Then it pops to 1.3 times its size on both axes and back to normal.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class BounceAnim extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
		// Leaves the view at alpha 0, the fade's start value, so it stays hidden until the
		// animation runs.
		ViewHelper.setAlpha(target, 0);
	}

	@Override
	protected void prepare(View target) {
		AnimatorSet bouncer = new AnimatorSet();	
		bouncer.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1)
                ,ObjectAnimator.ofFloat(target, "translationY", target.getMeasuredHeight(), 0));

		AnimatorSet bouncer2 = new AnimatorSet();
		bouncer2.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 1.3f,1),
				ObjectAnimator.ofFloat(target, "scaleY",  1, 1.3f,1));
		
		getAnimatorAgent().playSequentially(bouncer,bouncer2);
	}

}
