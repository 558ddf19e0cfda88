/*
 * Waits for WeiboShare's picture download. On finish, it stores the local file path in the shared
 * ShareParams and sends the Weibo image message, so the context given here must be an Activity.
 * Errors, progress, start and cancel are ignored.
 */
package com.talrera.common.share.core;

import android.content.Context;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

class WeiboDownloadListener2 implements TalreraDownloadListener {
	final WeiboShare share;
	final Context context;

	WeiboDownloadListener2(WeiboShare share, Context context) {
		this.share = share;
		this.context = context;
	}

	@Override
	public void onDownloadError(Exception arg0) {
	}

	@Override
	public void onStart(boolean accetpRanges, long fileLength,
			TalreraHeaders heades, long realLength) {
	}

	@Override
	public void onProgress(int progress, long curLength) {
	}

	@Override
	public void onFinish(String filePath) {
		share.params.setImagePath(filePath);
		share.sendImage(context);
	}

	@Override
	public void onCancel() {
	}
}
