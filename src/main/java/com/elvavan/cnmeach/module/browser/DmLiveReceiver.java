/*
 * Reloads the live page's web view when a plaza post is published or a recharge succeeds. Any
 * other action, or a webView that is still null, is ignored.
 */
package com.elvavan.cnmeach.module.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * 发布广场或充值成功后刷新直播页。
 */
class DmLiveReceiver extends BroadcastReceiver {
	final DmLiveWebViewActivity activity;

	DmLiveReceiver(DmLiveWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ((Events.ACTION_PLAZA_PUBLISH.equals(action) || Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action))
				&& activity.webView != null) {
			activity.webView.reload();
		}
	}
}
