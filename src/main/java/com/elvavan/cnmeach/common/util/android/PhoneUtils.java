/*
 * Provides a device identifier with fallbacks, and opens the SMS composer prefilled with a
 * recipient and a text.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.MyConstants;

public class PhoneUtils {

	/**
	 * 获取设备IMEI号
	 */
	public static String getDeviceId(Context context) {
		String imeiStr = "";
		// Above API 28, TelephonyManager is not asked; the value from MyConstants.IMEI is used.
		if (Build.VERSION.SDK_INT > 28) {
			imeiStr = MyConstants.IMEI;
		} else {
			TelephonyManager tm = AndroidUtils.getTelephonyManager(App.ctx);
			if (tm != null) {
				// getDeviceId can throw, for example a SecurityException when phone-state
				// permission is missing. The id then stays empty and is filled by the fallback
				// below.
				try {
					imeiStr = tm.getDeviceId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// An empty or null id from either branch is replaced by AppUtils.getDeviceId.
		if (TextUtils.isEmpty(imeiStr)) {
			imeiStr = AppUtils.getDeviceId();
		}
		System.out.println("--imei-aa--" + imeiStr);
		return imeiStr;
	}
	/**
	 * Opens the SMS app with the given recipient and message body.
	 */
	public static void sendSms(Context context, String phone, String content) {  
        // Only opens the composer with the number and text filled in; the user sends the message.
        Uri uri = Uri.parse("sms:" + phone);  
        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
        it.putExtra("sms_body", content);  
        context.startActivity(it);
	} 
	
}
