/*
 * Runnable that hands the bundle to the QQ SDK on the main thread, with the owning QqShare as
 * result listener so its callbacks report the outcome.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;

class QqDownloadShareTask implements Runnable {
	final QqDownloadListener owner;
	final Bundle bundle;
	QqDownloadShareTask(QqDownloadListener owner, Bundle bundle){
		this.owner = owner;
		this.bundle = bundle;
	}
	@Override
	public void run() {
		owner.owner.tencent.shareToQQ((Activity) owner.context, bundle, owner.owner);
	}
}
