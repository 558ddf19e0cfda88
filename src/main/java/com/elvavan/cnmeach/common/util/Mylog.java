package com.elvavan.cnmeach.common.util;

import android.util.Log;

/**
 * 调试日志, 只在 App.isLogEnable() 时输出.
 */
public class Mylog {

    private static final String TAG = "cnmeach";

    public static void logDebug(String msg) {
        if (com.elvavan.cnmeach.App.isLogEnable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (com.elvavan.cnmeach.App.isLogEnable()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
