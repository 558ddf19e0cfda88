/*
 * End listener that swaps the given ImageView to the flash_22_ drawable when its animation ends
 * and leaves it visible; unlike FlashImageEndListener, it takes the view directly rather than from
 * a task.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class SetFlashImageEndListener extends AnimationEndListener {
	final NewAnimationActivity activity; final ImageView view; 
	SetFlashImageEndListener(NewAnimationActivity a, ImageView v){activity=a; view=v;}
	public void onAnimationEnd(Animation animation) { view.setImageResource(R.drawable.flash_22_); } 
};
