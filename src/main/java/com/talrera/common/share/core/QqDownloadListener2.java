/*
 * Finishes the image-only QQ share that QqShare2 starts when a share has no title, text or link.
 * Once the image has downloaded, it rewrites the file and points the shared ShareParams at the
 * local copy. It then builds the image-only request bundle and hands it to QqDownloadShareTask2 on
 * the UI thread, so the context given here must be an Activity. Download errors go to
 * QqShare2.onError and surface as a failed ShareRespond.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrera.lib.http.CommonDownloadListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;

class QqDownloadListener2 extends CommonDownloadListener {
	final QqShare2 share;
	final Context context;

	QqDownloadListener2(QqShare2 share, Context context) {
		this.share = share;
		this.context = context;
	}

	@Override
	public void onDownloadError(Exception exception) {
		// Code -1 marks a local download failure; QqShare2.onError wraps it in a ShareRespond with
		// code 3 and posts it.
		share.onError(new UiError(-1, exception.getMessage(), null));
	}

	@Override
	public void onFinish(String savePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(savePath);
		// Only a decodable image is rewritten; if decoding fails, the downloaded file is shared as
		// it is.
		if (bitmap != null) {
			byte[] pureData = WeChatShare.toPngBytes(bitmap, true);

			File file = new File(savePath);
			FileOutputStream outStream = null;
			try {
				// Overwrites the downloaded file in place with the bytes from
				// WeChatShare.toPngBytes, so the path given to QQ stays the same.
				outStream = new FileOutputStream(file);
				outStream.write(pureData);
				outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		share.params.setImagePath(savePath);
		// Clearing the URL leaves the local path as the only image source for this share.
		share.params.setImageUrl(null);
		Bundle bundle = new Bundle();
		// 5: image-only share
		share.reqType = 5;
		if (!TextUtils.isEmpty(share.params.getImagePath())) {
			bundle.putString("imageLocalUrl",
					share.params.getImagePath());
		}
		bundle.putString("appName", "demoapp");
		bundle.putInt("req_type", share.reqType);
		((Activity) context).runOnUiThread(new QqDownloadShareTask2(this, bundle));
	}
}
