// Stand-in for the China Unicom one-tap sign-in SDK: its log hook.
package com.unicom.xiaowo.login;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void verbose(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);
}
