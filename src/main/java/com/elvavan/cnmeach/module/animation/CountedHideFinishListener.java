/*
 * Animation end listener shared across views: each end hides its own view and raises the
 * activity's shared finishedAnimationCount, and the activity finishes once that count reaches 98.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class CountedHideFinishListener extends AnimationEndListener {
	final NewAnimationActivity activity; final ImageView view; 
	CountedHideFinishListener(NewAnimationActivity a, ImageView v){activity=a; view=v;}
	public void onAnimationEnd(Animation animation) { 
		view.setVisibility(View.GONE);
		activity.finishedAnimationCount++;
		// Exact equality means finish runs on the 98th end only; any later end just hides its
		// view.
		if(activity.finishedAnimationCount==98){
			activity.finish();
		}
	}
};
