/*
 * Runnable posted by QqShare.share that makes the first QQ share call on the UI thread, with
 * QqShare receiving the SDK callbacks.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;

class QqShareTask implements Runnable {
	final QqShare owner;
	final Activity activity;
	final Bundle bundle;
	QqShareTask(QqShare owner, Activity activity, Bundle bundle){
		this.owner = owner;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		owner.tencent.shareToQQ(activity,bundle,owner);
	}
}
