/*
 * End listener that sets the given ImageView to GONE when its animation ends, so the view leaves
 * the screen and frees its layout space, with no change to any activity counter.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class HideViewEndListener extends AnimationEndListener {
	final NewAnimationActivity activity; final ImageView view; 
	HideViewEndListener(NewAnimationActivity a, ImageView v){activity=a; view=v;}
	public void onAnimationEnd(Animation animation) { view.setVisibility(View.GONE); } 
};
