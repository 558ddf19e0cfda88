/*
 * Lazily created, process-wide holder of one QQ Tencent instance.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * 第三方授权：保存一个 QQ 的 Tencent 实例
 */
public class WeiboAuthManager {
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private static WeiboAuthManager instance;
	private final Tencent tencent;

	private WeiboAuthManager(Context context) {
		// The instance is built with the application context. Only the context of the very first
		// getInstance call is ever used.
		tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
	}

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized WeiboAuthManager getInstance(Context context) {
		if (instance == null) {
			instance = new WeiboAuthManager(context);
		}
		return instance;
	}

	public Tencent getTencent() {
		return tencent;
	}
}
