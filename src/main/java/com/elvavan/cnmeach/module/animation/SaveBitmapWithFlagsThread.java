/*
 * Background thread that saves the activity's cropped bitmap like SaveBitmapThread2, but carries
 * two flags that SaveBitmapWithFlagsCallback reads to choose gallery insertion and
 * success-animation handling.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class SaveBitmapWithFlagsThread extends Thread {
	final NewShareCropMagicViewActivity activity;
	final boolean showToast;
	final boolean showSuccess;
	SaveBitmapWithFlagsThread(NewShareCropMagicViewActivity activity,boolean showToast,boolean showSuccess){
		this.activity = activity;
		this.showToast = showToast;
		this.showSuccess = showSuccess;
	}

	@Override
	public void run() {
		WeiboShareUtil.saveBitmap(activity.cropBitmap, activity.getSaveFileName(),
				new SaveBitmapWithFlagsCallback(this));
	}
}
