/*
 * Background thread that writes the activity's static shareBitmap to getShareImagePath through
 * WeiboShareUtil.saveBitmap, whose callback clears isSavingBitmap on either outcome.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

class SaveBitmapThread extends Thread {
	final NewAnimationActivity activity; 
	SaveBitmapThread(NewAnimationActivity a){ activity = a; }
	public void run(){
		WeiboShareUtil.saveBitmap(NewAnimationActivity.shareBitmap, 
				activity.getShareImagePath(), new WeiboShareCallback(this));
	}
};
