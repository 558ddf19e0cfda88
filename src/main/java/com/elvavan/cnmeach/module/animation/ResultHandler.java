/*
 * Handler that turns save-result codes into feedback on the NewShareCropMagicViewActivity: 1
 * saved, 2 failed, 3 play the success animation.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ResultHandler extends Handler {
	final NewShareCropMagicViewActivity activity;
	ResultHandler(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			ToastUtil.getInstance().showCenterToast(
					activity.getString(R.string.string_saved_voice_tips));
			activity.dismissLoadingProgress();
			// An arg1 of 0 closes the screen after the saved toast; the flag-driven save sends 1
			// so the screen stays open while the success animation plays.
			if (msg.arg1 == 0) {
				activity.finish();
			}
			break;
		}
		case 2: // 保存失败
			ToastUtil.getInstance().showCenterToast(
					activity.getString(R.string.string_save_fail));
			break;
		case 3:
			activity.playSuccessAnimation();
			break;
		}
	}
}
