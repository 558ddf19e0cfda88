/*
 * Pulses the target three times in a row. In each pulse X and Y scale together from 1 to 2.5 and
 * back to 1. The three sets play one after another, so the view ends at its normal size.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class PulseAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		
		// Each pulse is a separate AnimatorSet, so the sequence below has three distinct steps.
		AnimatorSet p1 = new AnimatorSet();
		p1.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 2.5f,1) , 
				
                
        		ObjectAnimator.ofFloat(target, "scaleY", 1, 2.5f, 1));
		AnimatorSet p2 = new AnimatorSet();
		p2.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 2.5f,1) , 
				
                
        		ObjectAnimator.ofFloat(target, "scaleY", 1, 2.5f, 1));
		AnimatorSet p3 = new AnimatorSet();
		p3.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 2.5f,1) , 
				
                
        		ObjectAnimator.ofFloat(target, "scaleY", 1, 2.5f, 1));
		getAnimatorAgent().playSequentially(p1,p2,p3);
	}
}
