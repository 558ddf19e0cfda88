/*
 * Click handler that forwards a tap to the activity's retryCrop.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class ShareCropRetryClickListener implements View.OnClickListener {
	final NewShareCropMagicViewActivity activity;
	ShareCropRetryClickListener(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryCrop();
	}
}
