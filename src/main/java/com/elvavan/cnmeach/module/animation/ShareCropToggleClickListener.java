/*
 * Click handler that forwards a tap to the activity's toggleCrop.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class ShareCropToggleClickListener implements View.OnClickListener {
	final NewShareCropMagicViewActivity activity;
	ShareCropToggleClickListener(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleCrop();
	}
}
