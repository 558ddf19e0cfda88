/*
 * Result listener for SaveBitmapThread2: both outcomes clear the activity's isSaving flag and hide
 * the progress, then post code 1 or 2 to the activity's handler.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Message;

import com.elvavan.cnmeach.common.util.android.GalleryUtil;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class SaveBitmapCallback implements WeiboShareUtil.ShareResultListener {
	final SaveBitmapThread2 saveTask;
	SaveBitmapCallback(SaveBitmapThread2 saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public void onShareSuccess(String filePath) {
		saveTask.activity.isSaving = false;
		saveTask.activity.dismissLoadingProgress();
		Message msg = saveTask.activity.handler.obtainMessage(1);
		// An arg1 of 0 makes ResultHandler finish the activity after showing its toast.
		msg.arg1 = 0;
		saveTask.activity.handler.sendMessage(msg);
		// The saved file is also added to the gallery, titled with the current time in
		// milliseconds.
		GalleryUtil.insertImage(saveTask.activity, filePath, "meach_"
				+ System.currentTimeMillis());
	}

	@Override
	public void onShareFailed() {
		saveTask.activity.isSaving = false;
		saveTask.activity.dismissLoadingProgress();
		saveTask.activity.handler.sendEmptyMessage(2);
	}
}
