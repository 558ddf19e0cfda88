package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.AdInfo;
import net.dalrira.WebPageConfig;

class AdClickListener implements View.OnClickListener {
	final FaXianFragment fragment;

	AdClickListener(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The clicked view must carry an AdInfo as its tag, or this cast throws
		// ClassCastException.
		AdInfo adInfo = (AdInfo) view.getTag();
		String url = adInfo.getUrl();
		// A null url matches neither branch.
		if (url != null && url.startsWith("app://livelist")) {
			App.myVcard.getJid();
			App.myVcard.getLarge_avatar();
			App.myVcard.getSex();
			App.myVcard.getNick();
		} else if (!TextUtils.isEmpty(url)) {
			// Only an inner value of exactly "1" loads the url in WebViewActivity, through a
			// WebPageConfig with no title. Any other value, including null, hands the url to the
			// system to pick a viewer.
			if ("1".equals(adInfo.getInner())) {
				WebPageConfig config = new WebPageConfig();
				config.setTitle(null);
				config.setUrl(url);
				Intent intent = new Intent();
				intent.setClass(this.fragment.mActivity, WebViewActivity.class);
				intent.putExtra("config", config);
				this.fragment.startMyActivity(intent);
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				this.fragment.startActivity(intent);
			}
		}
	}
}
