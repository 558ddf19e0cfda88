/*
 * Reports the connection type and the default locale as short strings.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 网页请求头里的网络类型和语言.
 */
public class DeviceUtils {

    /** "WIFI", "MOBILE" 或未联网时 "NONE" */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Covers a missing service, no active network, and a network that exists but is not
        // connected.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, not only cellular, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** 如 "zh-CN" */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // A locale with no country gives a trailing dash, e.g. "zh-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
