// Stand-in for NoHttp 1.0: its debug log, printed through android.util.Log when debug is on.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {

    private static final String TAG = "NoHttp";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(Object msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void w(Object msg) {
        if (debug) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        if (debug) Log.e(TAG, "", e);
    }
}
