/*
 * Result listener for SaveBitmapThread's save: success and failure both clear the activity's
 * isSavingBitmap flag, so the flag never stays set after a reported result; the success reason is
 * ignored.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class WeiboShareCallback implements WeiboShareUtil.ShareResultListener { 
	final SaveBitmapThread parent;
	WeiboShareCallback(SaveBitmapThread p){ parent = p; }
	@Override
	public void onShareSuccess(String reason) {
		parent.activity.isSavingBitmap = false;
	}
	@Override
	public void onShareFailed() {
		parent.activity.isSavingBitmap = false;
	}
};
