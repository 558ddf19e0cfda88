/*
 * Handles the request for the live page address. Progress shows at onStart and is dismissed at
 * onFinish. Both success and failure end in initPage. A non-empty "url" in the JSON body first
 * replaces the page config's url; otherwise the url already in the config is loaded.
 */
package com.elvavan.cnmeach.module.browser;

import android.text.TextUtils;

import com.talrera.lib.http.OnTalreraResponseListener;
import com.talrera.lib.http.TalreraResponse;

import org.json.JSONObject;

/**
 * 直播页地址的请求结果：拿到 url 后加载页面，拿不到时显示无内容。
 */
class DmLiveUrlRequestListener implements OnTalreraResponseListener<JSONObject> {
	final DmLiveWebViewActivity activity;

	DmLiveUrlRequestListener(DmLiveWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgress();
	}

	@Override
	public void onSucceed(TalreraResponse<JSONObject> response) {
		JSONObject json = response.get();
		String url = json == null ? null : json.optString("url");
		if (!TextUtils.isEmpty(url)) {
			activity.pageConfig.setUrl(url);
		}
		activity.initPage();
	}

	@Override
	public void onFailed(Exception exception, int responseCode) {
		activity.initPage();
	}

	@Override
	public void onFinish() {
		activity.dismissLoadingProgress();
	}
}
