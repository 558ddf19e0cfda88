/*
 * Click handler that closes the NewShareCropMagicViewActivity except while its animation type is
 * gift-of-rain or lottery-result display, when taps do nothing.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class ShareCropFinishClickListener implements View.OnClickListener {
	final NewShareCropMagicViewActivity activity;
	ShareCropFinishClickListener(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.animationType != NewAnimationActivity.PalazaAnimationType.TYPE_GIFT_OF_RAIN
				&&activity.animationType!=NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_SHOW_LOTTERY_RESULT) {
			activity.finish();
		}
	}
}
