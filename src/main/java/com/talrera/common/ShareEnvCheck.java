/*
 * Reports whether a connected network is available before sharing. check runs the same test as
 * isAvailable.
 */
package com.talrera.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 分享前检查环境: 要有可用的网络
 */
public class ShareEnvCheck {

    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean check(Context context) {
        return isAvailable(context);
    }
}
