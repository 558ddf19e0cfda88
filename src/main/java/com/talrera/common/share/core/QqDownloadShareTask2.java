/*
 * Runnable that sends the image-only bundle built by QqDownloadListener2 to QQ, using the
 * listener's Activity and passing its QqShare2 as the result callback.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;

class QqDownloadShareTask2 implements Runnable {
	final QqDownloadListener2 listener;
	final Bundle bundle;

	QqDownloadShareTask2(QqDownloadListener2 listener, Bundle bundle) {
		this.listener = listener;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		listener.share.tencent.shareToQQ((Activity) listener.context, bundle, listener.share);
	}
}
