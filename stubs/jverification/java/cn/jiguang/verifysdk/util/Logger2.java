// Stand-in for JVerification (JiGuang one-tap sign-in): its log, through android.util.Log.
package cn.jiguang.verifysdk.util;

import android.util.Log;

public class Logger2 {

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void debug(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void info(String tag, String msg) { Log.i(tag, msg); }

    public static void log(String tag, String msg) { Log.i(tag, msg); }

    public static void log(String tag, String msg, Throwable tr) { Log.i(tag, msg, tr); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void ww(String tag, String msg) { Log.w(tag, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void ee(String tag, String msg) { Log.e(tag, msg); }

    public static void error(String tag, String msg) { Log.e(tag, msg); }

    public static void report(String tag, String msg) { Log.e(tag, msg); }
}
