/*
 * Background thread that writes the activity's cropped bitmap under its save file name and reports
 * the outcome to a SaveBitmapCallback.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class SaveBitmapThread2 extends Thread {
	final NewShareCropMagicViewActivity activity;
	SaveBitmapThread2(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		WeiboShareUtil.saveBitmap(activity.cropBitmap, activity.getSaveFileName(),
				new SaveBitmapCallback(this));
	}
}
