/*
 * Runnable that publishes the bundle from QzoneDownloadListener2 to Qzone with the listener's
 * activity, reporting the result back to its QzoneShare2.
 */
package com.talrera.common.share.core;

import android.os.Bundle;

class QzonePublishTask implements Runnable {
	final QzoneDownloadListener2 listener;
	final Bundle bundle;

	QzonePublishTask(QzoneDownloadListener2 listener, Bundle bundle) {
		this.listener = listener;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		listener.share.tencent.publishToQzone(listener.activity, bundle, listener.share);
	}
}
