/*
 * Starts a Weibo share. It first runs the share environment check and shows a failure toast if the
 * check fails. Otherwise it either sends the image straight away or downloads the picture from its
 * url and hands the rest to the download listener.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.common.StringHash;
import com.talrera.lib.http.TalreraHttp;

/**
 * weibo share when the server gives no share picture: shares the caller's own image
 * (bytes or local path; a network image is downloaded first)
 */
public class WeiboShareHandler extends WeiboShare {

	@Override
	public void share(Activity activity, ShareParams params) {
		if (!ShareEnvCheck.check(activity)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.common_share_failde), Toast.LENGTH_LONG).show();
			return;
		}
		// Kept on the handler before either branch, because the handler itself is passed to the
		// download listener.
		this.params = params;
		if (TextUtils.isEmpty(params.getImageUrl())) {
			sendImage(activity);
		} else {
			// The file name is the hash of the url, so one url always maps to the same file under
			// the Images folder.
			TalreraHttp.createHttp().download(params.getImageUrl(),
					Environment.getExternalStorageDirectory().getAbsolutePath() + "/Meach/Images",
					StringHash.hash(params.getImageUrl()) + "", true, false,
					new WeiboDownloadListener2(this, activity));
		}
	}
}
