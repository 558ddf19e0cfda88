// Stand-in for the China Telecom one-tap sign-in SDK: its log hook.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);
}
