/*
 * Shares to QQ through the Tencent SDK and turns the SDK's callbacks into ShareRespond events
 * posted on the default EventBus. share() checks the environment, then builds a text-and-link
 * bundle and runs it through QqShareTask2 on the UI thread. When title, text and link are all
 * empty, it instead downloads the image and lets QqDownloadListener2 finish the share. init() must
 * run first, because both paths call shareToQQ on the tencent field; params and reqType are shared
 * with the download listener.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.common.StringHash;
import com.talrera.lib.http.TalreraHttp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

public class QqShare2 extends ShareChannel implements IUiListener {

	Tencent tencent;

	@Override
	public void init(Context context, ShareConfig config) {
		// Creates the Tencent client only once per instance; later calls keep the first app id and
		// context.
		if (tencent == null) {
			tencent = Tencent.createInstance(config.getAppId(), context);
		}
	}

	ShareParams params;
	// 1: default share type (text and link)
	int reqType = 1;

	@Override
	public void share(Activity activity, ShareParams params) {
		// When the environment check fails, the user sees a toast and no request or callback
		// follows.
		if (!ShareEnvCheck.check(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.common_share_failde), Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Stored so that QqDownloadListener2 can read and update the same params after the
		// download.
		this.params = params;
		Bundle bundle = new Bundle();
		if (TextUtils.isEmpty(params.getSiteUrl())
				&& TextUtils.isEmpty(params.getTitle())
				&& TextUtils.isEmpty(params.getText())) {
			// Image-only case: the result arrives later through QqDownloadListener2 or its error
			// callback.
			downloadImage(activity, params);

			return;
		} else {
			// The reset is needed because an earlier image-only share on this instance leaves
			// reqType at 5.
			reqType = 1;
		}
		// Each key is added only when its value is non-empty; for example, a share with just a
		// title and a link sends title and targetUrl but no summary or imageUrl.
		if (!TextUtils.isEmpty(params.getTitle())) {
			bundle.putString("title", params.getTitle());
		}
		if (!TextUtils.isEmpty(params.getSiteUrl())) {
			bundle.putString("targetUrl",
					params.getSiteUrl());
		}
		if (!TextUtils.isEmpty(params.getText())) {
			bundle.putString("summary", params.getText());
		}
		if (!TextUtils.isEmpty(params.getImageUrl())) {
			bundle.putString("imageUrl",
					params.getImageUrl());
		}
		bundle.putString("appName", "demoapp");
		bundle.putInt("req_type", reqType);
		activity.runOnUiThread(new QqShareTask2(this, activity, bundle));

	}

	private void downloadImage(Context context, ShareParams params) {
		// Saves under the external storage directory in Meach/Images, named by the hash of the
		// URL; appending an empty string turns a null URL into the text null before hashing.
		TalreraHttp
				.createHttp()
				.download(
						params.getImageUrl(),
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Meach/Images",
						StringHash.hash(params.getImageUrl() + "") + "", false,
						true, new QqDownloadListener2(this, context));
	}

	@Override
	public void handleResult(Intent intent, Object obj) {
		// The intent is ignored; obj is posted as an event to subscribers of the default EventBus.
		EventBus.getDefault().post(obj);
		Log.e("test", "第三方分享 qq发出eventbus");
	}

	@Override
	public void onComplete(Object response) {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qq;
		// Result codes used by this channel: 1 complete, 2 cancel, 3 error.
		shareRespond.code = 1;
		shareRespond.msg = response.toString();
		handleResult(null, shareRespond);
	}

	@Override
	public void onError(UiError uiError) {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qq;
		shareRespond.code = 3;
		shareRespond.msg = uiError.toString();
		handleResult(null, shareRespond);
	}

	@Override
	public void onCancel() {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qq;
		// No msg is set on cancel, so subscribers get the field's default.
		shareRespond.code = 2;
		handleResult(null, shareRespond);
	}

}
