/*
 * Connects the Qzone image download to QzoneShare: a failure becomes onError with code -1 and the
 * exception message, and success swaps the URL for the local path before sharing. The context is
 * cast to Activity, so it must be one.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;

import com.talrera.lib.http.CommonDownloadListener;
import com.tencent.tauth.UiError;

class QzoneDownloadListener extends CommonDownloadListener {
	final QzoneShare owner;
	final Context context;
	QzoneDownloadListener(QzoneShare owner, Context context){
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onDownloadError(Exception exception) {
		owner.onError(new UiError(-1, exception.getMessage(), null));
	}

	@Override
	public void onFinish(String s) {
		owner.params.setImagePath(s);
		owner.params.setImageUrl(null);// 不要同时设置本地地址和网络地址

		owner.shareToQzone((Activity) context);
	}
}
