/*
 * Receives the downloaded WeChat image, stores a 91x91 PNG thumbnail in the owner's params and
 * sends the message with a full-size copy; a null bitmap or a failed request sends nothing.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

class WeChatThumbListener implements OnTalreraResponseListener<Bitmap> {
	final WeChatShare owner;
	final Context context;
	WeChatThumbListener(WeChatShare owner, Context context){
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSucceed(TalreraResponse<Bitmap> response) {
		Bitmap bitmap = response.get();
		if(bitmap != null){
			// A separate mutable copy carries the full image, apart from the scaled bitmap that
			// toSquarePngBytes recycles.
			Bitmap face = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			Bitmap square = WeChatShare.scaleBitmap(bitmap, 91, 91);//微信缩略图大小
			byte[] thumb = WeChatShare.toSquarePngBytes(square, true);
			owner.params.setImageData(thumb);

			WeChatShare.sendMessageFromListener(owner, context, face);
		}
	}

	@Override
	public void onFailed(Exception exception, int responseCode) {
	}

	@Override
	public void onFinish() {
	}
}
