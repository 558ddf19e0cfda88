/*
 * Shares to Qzone through the Tencent SDK and reports results as ShareRespond events on the
 * default EventBus. When there is no title and the image URL is http, share() downloads it and
 * hands off to QzoneDownloadListener2 and QzonePublishTask. Otherwise it builds the bundle
 * directly in sendToQzone. params is kept on the instance so the download listener can update it.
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

import java.util.ArrayList;

public class QzoneShare2 extends ShareChannel implements IUiListener {
	Tencent tencent;
	/**
	 * Read by sendToQzone; nothing here changes it from 1.
	 */
	private int reqType = 1;

	@Override
	public void init(Context context, ShareConfig config) {
		// Unlike QqShare2, this creates a new Tencent client on every call.
		tencent = Tencent.createInstance(config.getAppId(), context);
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
		// The download path needs all three conditions: a non-empty URL, starting with http, and
		// an empty title; a local path or a titled share goes to sendToQzone instead.
		if (!TextUtils.isEmpty(this.params.getImageUrl())
				&& this.params.getImageUrl().startsWith("http")
				&& TextUtils.isEmpty(this.params.getTitle())) {
			downloadImage(activity, this.params, activity);
		} else {
			sendToQzone(activity);
		}

	}

	private void sendToQzone(Activity activity) {
		final Bundle bundle = new Bundle();

		if (params != null) {
			bundle.putInt("req_type", reqType);
			// Title and summary are put even when empty or null.
			bundle.putString("title", params.getTitle());
			bundle.putString("summary", params.getText());
			// targetUrl is left out only when reqType is 6.
			if (reqType != 6) {
				bundle.putString("targetUrl",
						params.getSiteUrl());
			}

			ArrayList<String> imageUrls = new ArrayList<String>();
			// Both the remote URL and the local path are added when present, so the list can hold
			// zero, one or two entries.
			if (!TextUtils.isEmpty(params.getImageUrl())) {
				imageUrls.add(params.getImageUrl());
			}
			if (!TextUtils.isEmpty(params.getImagePath())) {
				imageUrls.add(params.getImagePath());
			}
			bundle.putStringArrayList("imageUrl",
					imageUrls);
		}

		// Called directly on the caller's thread, unlike the download path, which posts to the UI
		// thread.
		tencent.shareToQzone(activity, bundle, this);
	}

	/**
	 * download the share image
	 */
	private void downloadImage(Context context, ShareParams params,
			Activity activity) {
		// Stores the file in Meach/Images under external storage, named by the hash of the URL.
		TalreraHttp
				.createHttp()
				.download(
						params.getImageUrl(),
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/Meach/Images",
						StringHash.hash(params.getImageUrl()) + "", true, false,
						new QzoneDownloadListener2(this, activity));
	}

	@Override
	public void handleResult(Intent intent, Object obj) {
		Log.e("test", "");
		// obj is posted to the default EventBus; the intent is not used.
		EventBus.getDefault().post(obj);
	}

	@Override
	public void onComplete(Object response) {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qzone;
		// Codes: 1 complete, 2 cancel, 3 error, matching QqShare2.
		shareRespond.code = 1;
		shareRespond.msg = response.toString();
		handleResult(null, shareRespond);
	}

	@Override
	public void onError(UiError uiError) {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qzone;
		shareRespond.code = 3;
		shareRespond.msg = uiError.toString();
		handleResult(null, shareRespond);
	}

	@Override
	public void onCancel() {
		ShareRespond shareRespond = new ShareRespond();
		shareRespond.sharePlatform = ShareManager.SharePlatform.qzone;
		shareRespond.code = 2;
		handleResult(null, shareRespond);
	}
}
