/*
 * End listener for the animation ShowZhaAnimationTask attaches: it swaps the task's view to the
 * flash_22_ drawable and leaves it showing, with no finish scheduled.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class FlashImageEndListener extends AnimationEndListener { 
	final ShowZhaAnimationTask parent;
	FlashImageEndListener(ShowZhaAnimationTask p){ parent = p; }
	public void onAnimationEnd(Animation animation) { 
		parent.view.setImageResource(R.drawable.flash_22_); 
	} 
};
