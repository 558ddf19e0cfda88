/*
 * Lazily created singleton that shares through a channel made by ShareFactory for each platform.
 * It builds a ShareConfig with the platform name and the key for that platform, initialises the
 * channel with the application context, then shares. A new channel is made for every share call.
 */
package com.talrera.common.share.core;

import android.app.Activity;

/**
 * entry of third party share: picks the channel of a platform, registers it with the app key and shares
 */
public class ShareManager {

	public enum SharePlatform {
		sinaweibo, wechat, wechat_fri, qzone, qq
	}

	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	private static ShareManager instance;

	/**
	 * Synchronized, so concurrent first calls create a single manager.
	 */
	public static synchronized ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public void share(SharePlatform platform, Activity activity, ShareParams params) {
		ShareChannel channel = ShareFactory.createShare(platform);
		// For a platform with no channel, share returns without sharing and without any callback.
		if (channel == null) {
			return;
		}
		ShareConfig config = new ShareConfig();
		config.setPlatform(platform.name());
		// sinaweibo uses the Weibo key, qq and qzone share the QQ id, and wechat and wechat_fri
		// fall through to the WeChat id.
		if (platform == SharePlatform.sinaweibo) {
			config.setAppId(WEIBO_APP_KEY);
		} else if (platform == SharePlatform.qq || platform == SharePlatform.qzone) {
			config.setAppId(QQ_APP_ID);
		} else {
			config.setAppId(WEIXIN_APP_ID);
		}
		// init must run before share. It takes the application context, while share gets the
		// activity itself.
		channel.init(activity.getApplicationContext(), config);
		channel.share(activity, params);
	}
}
