/*
 * Completes the Qzone image path of QzoneShare2 after its download. The local file becomes the
 * only image and is published through QzonePublishTask on the UI thread, while download errors go
 * to QzoneShare2.onError.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Bundle;

import com.talrera.lib.http.CommonDownloadListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

class QzoneDownloadListener2 extends CommonDownloadListener {
	final QzoneShare2 share;
	final Activity activity;

	QzoneDownloadListener2(QzoneShare2 share, Activity activity) {
		this.share = share;
		this.activity = activity;
	}

	@Override
	public void onDownloadError(Exception exception) {
		share.onError(new UiError(-1, exception.getMessage(), null));
	}

	@Override
	public void onFinish(String savePath) {
		share.params.setImagePath(savePath);
		share.params.setImageUrl(null);

		final Bundle bundle = new Bundle();

		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(share.params.getImagePath());
		// Type 3 with a list holding just the local path; title and summary are not sent on this
		// path.
		bundle.putInt("req_type", 3);
		bundle.putStringArrayList("imageUrl", imageUrls);

		activity.runOnUiThread(new QzonePublishTask(this, bundle));
	}

}
