/*
 * Shares the server-provided picture to Weibo as an image-only message. init() creates and
 * registers the Weibo API once. share() replaces the image URL with TalreraHttp.sharePicture and
 * always downloads it first, after which WeiboDownloadListener2 calls sendImage() with the saved
 * path. handleResult() passes a Weibo callback intent and response object to the SDK.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.common.StringHash;
import com.talrera.lib.http.TalreraHttp;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShare extends ShareChannel {

	private IWeiboShareAPI weiboApi = null;

	@Override
	public void init(Context context, ShareConfig config) {
		if (!registered) {
			weiboApi = WeiboShareSDK.createWeiboAPI(context, config.getAppId());
			weiboApi.registerApp();
			registered = true;
		}
	}

	ShareParams params;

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
		// Any caller image URL is replaced; title and text are not used by this channel.
		this.params.setImageUrl(TalreraHttp.sharePicture);
		downloadImage(activity, this.params);

	}

	final void sendImage(Context context) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		if (params != null) {
			ImageObject imageObj = new ImageObject();

			// In-memory bytes win over the file path; with neither, an empty ImageObject is still
			// sent.
			if (params.getImageData() != null) {
				imageObj.imageData = params.getImageData();
			} else if (!TextUtils.isEmpty(params.getImagePath())) {
				imageObj.imagePath = params.getImagePath();
			}

			weiboMessage.imageObject = imageObj;

			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds serves as the transaction id.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;

			// context must be an Activity, and init() must have run, or weiboApi is null.
			weiboApi.sendRequest((Activity) context, request);
		}
	}

	private void downloadImage(Context context, ShareParams params) {
		// Saved under external storage in Meach/Images, named by the hash of the URL.
		TalreraHttp
				.createHttp()
				.download(
						params.getImageUrl(),
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Meach/Images",
						StringHash.hash(params.getImageUrl()) + "", true, false,
						new WeiboDownloadListener2(this, context));
	}

	@Override
	public void handleResult(Intent data, Object obj) {
		// obj must be an IWeiboHandler.Response, or the cast fails.
		IWeiboHandler.Response resp = (IWeiboHandler.Response) obj;
		weiboApi.handleWeiboResponse(data, resp);
	}

}
