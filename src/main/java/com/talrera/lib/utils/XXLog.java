/*
 * Logs at error level under one fixed tag. String.valueOf turns a null message into the text
 * "null" instead of failing.
 */
package com.talrera.lib.utils;

import android.util.Log;

/**
 * 日志
 */
public class XXLog {
    private static final String TAG = "XXLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
