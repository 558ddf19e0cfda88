/*
 * Runnable that sends a text-and-link bundle built by QqShare2.share to QQ, passing the QqShare2
 * instance as the listener for the result.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;

class QqShareTask2 implements Runnable {
	final QqShare2 share;
	final Activity activity;
	final Bundle bundle;

	QqShareTask2(QqShare2 share, Activity activity, Bundle bundle) {
		this.share = share;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		share.tencent.shareToQQ(activity, bundle, share);
	}
}
