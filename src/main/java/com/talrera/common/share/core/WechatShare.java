/*
 * Shares to WeChat through the WeChat open SDK. init() registers the app once. share() sets the
 * image URL from TalreraHttp.sharePicture and either sends at once or first downloads the picture,
 * after which WechatImageListener fills the thumbnail and calls sendMessage(). sendMessage() fixes
 * the title, text and link before building the request, and handleResult() forwards a WeChat
 * callback intent to the SDK.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare extends ShareChannel {
	private IWXAPI wxApi;
	ShareParams params;

	@Override
	public void init(Context context, ShareConfig config) {
		// registered comes from ShareChannel and stops the API from being created and registered
		// twice on this instance.
		if (!registered) {
			wxApi = WXAPIFactory.createWXAPI(context, config.getAppId());
			wxApi.registerApp(config.getAppId());

			registered = true;
		}
	}

	@Override
	public void share(Activity activity, ShareParams params) {
		if (!ShareEnvCheck.check(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.common_share_failde), Toast.LENGTH_LONG)
					.show();
			return;
		}
		this.params = params;
		// Any image URL passed in is replaced by the server-provided share picture.
		this.params.setImageUrl(TalreraHttp.sharePicture);
		if (TextUtils.isEmpty(params.getImageUrl())) {
			sendMessage(activity);
		} else {
			downloadImage(activity, this.params);
		}

	}

	void sendMessage(Context context) {
		// Title, text and link are overwritten here whatever the caller passed, and the link is
		// set to the share picture URL.
		params.setTitle("");
		params.setText("这是一款95后社交APP，我们同学好多都在这，交朋友就上米恋。");
		params.setSiteUrl(TalreraHttp.sharePicture);
		if (TextUtils.isEmpty(params.getSiteUrl())
				&& TextUtils.isEmpty(params.getTitle())
				&& TextUtils.isEmpty(params.getText())) {

			WXImageObject imgObj = new WXImageObject(params.getImageData());

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.thumbData = params.getImageData();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = params.getFlag();
			if (wxApi != null) {
				wxApi.sendReq(req);
			}
		} else {
			// Webpage message: the link, the fixed text and the thumbnail from WechatImageListener
			// (null if no download happened) go to the scene given by params.getFlag().
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			WXMediaMessage msg = new WXMediaMessage();
			WXMediaMessage.IMediaObject mediaObject = new WXWebpageObject();
			((WXWebpageObject) mediaObject).webpageUrl = params.getSiteUrl();
			msg.mediaObject = mediaObject;
			msg.title = params.getTitle();
			msg.description = params.getText();
			msg.thumbData = params.getImageData();
			req.message = msg;
			req.transaction = buildTransaction("webpage");
			req.scene = params.getFlag();
			// Without init(), wxApi is null and the request is not sent.
			if (wxApi != null) {
				wxApi.sendReq(req);
			}
		}
	}

	private void downloadImage(Context context, ShareParams params) {
		// Fetches the picture as a Bitmap; the result goes to WechatImageListener, which calls
		// sendMessage.
		TalreraHttp.createHttp().get(new TalreraRequestParams(params.getImageUrl()),
				Bitmap.class, new WechatImageListener(this, context));
	}

	/**
	 * Crops the top-left square of side min(width, height) onto a white ARGB_8888 canvas and
	 * returns it as PNG bytes; for example, a 120 by 80 bitmap yields an 80 by 80 square from its
	 * left part. With destroy true the source bitmap is recycled, and the temporary copy is
	 * recycled on every pass.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, boolean destroy) {
		Bitmap bmpCopy = null;
		byte[] datas = null;
		int x = 0, y = 0;
		x = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap
				.getHeight();
		y = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap
				.getHeight();
		bmpCopy = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpCopy);
		canvas.drawColor(Color.parseColor("white"));
		while (true) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, x, y),
					new Rect(0, 0, x, y), null);
			if (destroy) {
				bitmap.recycle();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 is ignored for PNG, which is lossless.
			bmpCopy.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bmpCopy.recycle();
			datas = baos.toByteArray();
			try {
				baos.close();
			} catch (Exception e) {
				// closing failed: draw again using the source height
				x = bitmap.getHeight();
				y = bitmap.getHeight();
				continue;
			}
			break;
		}
		return datas;
	}

	/**
	 * Stretches origin to exactly newWidth by newHeight without keeping the aspect ratio; for
	 * example, 182 by 91 scaled to 91 by 91 gives factors 0.5 and 1.0. Filtering is on for a
	 * smoother result.
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();

		int width = origin.getWidth();

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);

		System.gc();
		return newBM;
	}

	private String buildTransaction(final String type) {
		// Type followed by the current time in milliseconds, or just the time when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void handleResult(Intent intent, Object obj) {
		// obj must be an IWXAPIEventHandler, or the cast throws ClassCastException.
		IWXAPIEventHandler handler = (IWXAPIEventHandler) obj;
		if (wxApi != null) {
			wxApi.handleIntent(intent, handler);
		}
	}

}
