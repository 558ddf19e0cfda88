/*
 * Animation end listener shared across views: each end hides its own view and raises the
 * activity's shared finishedAnimationCount, and the activity finishes once that count reaches 44.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class CountedHideFinishListener44 extends AnimationEndListener {
	final NewAnimationActivity activity; final ImageView view; 
	CountedHideFinishListener44(NewAnimationActivity a, ImageView v){activity=a; view=v;}
	public void onAnimationEnd(Animation animation) { 
		view.setVisibility(View.GONE);
		activity.finishedAnimationCount++;
		// Exact equality means finish runs on the 44th end only; any later end just hides its
		// view.
		if(activity.finishedAnimationCount==44){
			activity.finish();
		}
	}
};
