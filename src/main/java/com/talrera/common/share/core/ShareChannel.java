package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ShareChannel {
	protected boolean registered = false;

	/**
	 * init api
	 * 
	 * @param context
	 */
	public abstract void init(Context context,ShareConfig config);

	/**
	 * share to third party
	 * 
	 * @param activity
	 * @param params
	 */
	public abstract void share(Activity activity, ShareParams params);

	/**
	 * handle the result of third call
	 */
	public abstract void handleResult(Intent intent, Object obj);

}
