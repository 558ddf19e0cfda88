/*
 * Result listener for SaveBitmapWithFlagsThread whose two flags choose gallery insertion and
 * whether success plays an animation instead of closing the screen.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Message;

import com.elvavan.cnmeach.common.util.android.GalleryUtil;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class SaveBitmapWithFlagsCallback implements WeiboShareUtil.ShareResultListener {
	final SaveBitmapWithFlagsThread saveTask;
	SaveBitmapWithFlagsCallback(SaveBitmapWithFlagsThread saveTask){
		this.saveTask = saveTask;
	}

	@Override
	public void onShareSuccess(String filePath) {
		saveTask.activity.isSaving = false;
		// showToast only gates the gallery insert here; the saved toast comes from message 1
		// either way.
		if (saveTask.showToast)
			GalleryUtil.insertImage(saveTask.activity, filePath, "meach_"
					+ System.currentTimeMillis());
		Message msg = saveTask.activity.handler.obtainMessage(1);
		msg.arg1 = 0;
		// Message 3 is queued before message 1, so the handler starts the success animation first,
		// and arg1 of 1 then keeps the activity open.
		if (saveTask.showSuccess) {
			saveTask.activity.handler.sendEmptyMessage(3);
			msg.arg1 = 1;
		}
		saveTask.activity.handler.sendMessage(msg);
	}

	@Override
	public void onShareFailed() {
		saveTask.activity.isSaving = false;
		saveTask.activity.dismissLoadingProgress();
		saveTask.activity.handler.sendEmptyMessage(2);
	}
}
