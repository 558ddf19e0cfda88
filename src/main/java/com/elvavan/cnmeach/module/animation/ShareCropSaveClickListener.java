/*
 * Click handler that starts saving the crop by calling saveCrop with false and true.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;

class ShareCropSaveClickListener implements View.OnClickListener {
	final NewShareCropMagicViewActivity activity;
	ShareCropSaveClickListener(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveCrop(false, true);
	}
}
