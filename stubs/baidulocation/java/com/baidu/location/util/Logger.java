// Stand-in for the Baidu location SDK: its internal debug log.
package com.baidu.location.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
