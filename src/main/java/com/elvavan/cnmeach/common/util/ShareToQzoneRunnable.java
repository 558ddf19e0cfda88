/*
 * Runnable that starts a Qzone share through the Tencent SDK, using the ShareUtil's activity and
 * listener and the given bundle.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Bundle;

class ShareToQzoneRunnable implements Runnable {

	final ShareUtil util;
	final Bundle bundle;
	
	ShareToQzoneRunnable(ShareUtil util, Bundle bundle){
		this.util = util;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// The outcome arrives at util.tencentListener rather than at this runnable.
		util.tencent.shareToQzone(util.activity, bundle,
				util.tencentListener);
	}

}
