/*
 * Receives the downloaded picture for WechatShare and turns it into a 91 by 91 square PNG
 * thumbnail stored in the shared ShareParams. It then sends the WeChat message.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class WechatImageListener implements OnTalreraResponseListener<Bitmap> {
	final WechatShare share;
	final Context context;

	WechatImageListener(WechatShare share, Context context) {
		this.share = share;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSucceed(TalreraResponse<Bitmap> response) {
		Bitmap bmp = response.get();
		// A null bitmap still sends the message, just without thumbnail data.
		if (bmp != null) {
			// Scaling first makes the square crop in compressBitmap cover the whole thumbnail.
			Bitmap thumbBmp = WechatShare.scaleBitmap(bmp, 91, 91);
			byte[] pureData = WechatShare.compressBitmap(thumbBmp, true);
			share.params.setImageData(pureData);
		}
		share.sendMessage(context);
	}

	@Override
	public void onFailed(Exception e, int arg0) {
	}

	@Override
	public void onFinish() {
	}
}
