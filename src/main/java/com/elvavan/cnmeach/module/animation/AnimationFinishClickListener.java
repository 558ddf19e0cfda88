/*
 * Click handler that closes a NewAnimationActivity unless its current animation type is
 * gift-of-rain or lottery-result display.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class AnimationFinishClickListener implements View.OnClickListener {
	final NewAnimationActivity activity;
	AnimationFinishClickListener(NewAnimationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The type is read at click time, so a tap during either of those two animations does
		// nothing.
		if (activity.animationType != NewAnimationActivity.PalazaAnimationType.TYPE_GIFT_OF_RAIN
				&&activity.animationType!=NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SHOW_LOTTERY_RESULT)
			activity.finish();
	}
}
