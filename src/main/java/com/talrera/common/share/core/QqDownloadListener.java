/*
 * Handles the finished QQ image download: rewrites the file as a PNG over a white background,
 * points the owner's share parameters at the local path, and posts a second QQ share to the UI
 * thread through QqDownloadShareTask. It reads and changes state on the owning QqShare, so that
 * owner's params must already be set by its share call.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrera.lib.http.CommonDownloadListener;

import java.io.File;
import java.io.FileOutputStream;

class QqDownloadListener extends CommonDownloadListener {
	final QqShare owner;
	final Context context;
	QqDownloadListener(QqShare owner, Context context){
		this.owner = owner;
		this.context = context;
	}
	@Override
	public void onDownloadError(Exception exception) {

	}

	@Override
	public void onFinish(String s) {
		// A file that cannot be decoded gives null; the file is then left as downloaded and the
		// share still goes ahead.
		Bitmap picture = BitmapFactory.decodeFile(s);
		if (picture != null) {
			byte[] bitmap = QqShare.toPngBytes(picture, true);
			File file = new File(s);
			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.write(bitmap);
				outputStream.close();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		owner.params.setImagePath(s);
		owner.params.setImageUrl(null);// 不要同时设置本地地址和网络地址

		final Bundle params = new Bundle();
		// image-only share type
		owner.shareType = 5;

		if(!TextUtils.isEmpty(owner.params.getImagePath()))
			params.putString("imageLocalUrl", owner.params.getImagePath());
		params.putString("appName", "demoapp");
		params.putInt("req_type", owner.shareType);
		((Activity)context).runOnUiThread(new QqDownloadShareTask(this, params));
	}
}
