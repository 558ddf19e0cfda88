/*
 * Click handler that opens a given URL in the app's WebViewActivity, titled with the about string
 * and started through the about activity.
 */
package com.elvavan.cnmeach.module.about;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import net.dalrira.WebPageConfig;

class WeiboClickListener implements View.OnClickListener {
	final AboutActivity activity;
	final String url;

	/**
	 * Opens the official Weibo page in the in-app browser.
	 */
	WeiboClickListener(AboutActivity aboutActivity, String url) {
		activity = aboutActivity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		WebPageConfig config = new WebPageConfig();
		config.setTitle(activity.getString(R.string.string_about));
		config.setUrl(url);
		Intent intent = new Intent(activity, WebViewActivity.class);
		// The config travels as the "config" extra, so WebPageConfig must be a type
		// Intent.putExtra accepts, such as Serializable or Parcelable.
		intent.putExtra("config", config);
		activity.startMyActivity(intent);
	}

}
