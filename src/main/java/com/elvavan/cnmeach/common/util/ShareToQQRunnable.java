/*
 * Runnable that starts a QQ share through the Tencent SDK, using the ShareUtil's activity and
 * listener and the given bundle.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Bundle;

class ShareToQQRunnable implements Runnable {
	
	final ShareUtil util;
	final Bundle bundle;

	ShareToQQRunnable(ShareUtil util, Bundle bundle){
		this.util = util;
		this.bundle = bundle;
	}
	
	@Override
	public void run() {
		// The outcome arrives at util.tencentListener rather than at this runnable.
		util.tencent.shareToQQ(util.activity, bundle,
				util.tencentListener);
	}

}
