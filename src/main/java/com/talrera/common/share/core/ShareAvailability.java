/*
 * Both public checks share isInstalled, which asks PackageManager for the package info and treats
 * NameNotFoundException as not installed. The tip is a short toast: a string resource for WeChat
 * and a fixed text for QQ.
 */
package com.talrera.common.share.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.talrera.common.R;

/**
 * Whether the WeChat or QQ client is installed, which their sign-in and sharing need. With
 * showTip, a missing client is told to the user.
 */
public class ShareAvailability {

	public static boolean isWeixinAvailable(Context context, boolean showTip) {
		boolean installed = isInstalled(context, "com.tencent.mm");
		// The toast is shown only when the client is missing and showTip is true.
		if (!installed && showTip) {
			Toast.makeText(context, R.string.weixin_install, Toast.LENGTH_SHORT).show();
		}
		return installed;
	}

	public static boolean isQQAvailable(Context context, boolean showTip) {
		boolean installed = isInstalled(context, "com.tencent.mobileqq");
		if (!installed && showTip) {
			Toast.makeText(context, "你还没有安装QQ，请先安装QQ", Toast.LENGTH_SHORT).show();
		}
		return installed;
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0 ask for basic info only. The returned object is not kept; only whether the
			// lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
