/*
 * When the attached animation ends, hides the receive_system_gold view of the given
 * AnimationActivity and then finishes that activity.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class GoldHideFinishListener extends AnimationEndListener {
	final AnimationActivity activity;
	GoldHideFinishListener(AnimationActivity a){ activity = a; }
	@Override
	public void onAnimationEnd(Animation animation) { 
		// The view is looked up by id at each end rather than kept in a field.
		activity.findViewById(R.id.receive_system_gold).setVisibility(View.GONE);
		activity.finish();
	}
}
