// Stand-in for JVerification (JiGuang one-tap sign-in): a VerifyListener that is called back once, on the main thread, whatever throws.
package cn.jiguang.verifysdk.api;

import android.os.Handler;
import android.os.Looper;

public class ListenerWrapper {

    private final VerifyListener listener;
    private boolean called;

    public ListenerWrapper(VerifyListener listener) {
        this.listener = listener;
    }

    public void safetyCallback(int code, String content) {
        safetyCallback(code, content, "");
    }

    public synchronized void safetyCallback(final int code, final String content, final String operator) {
        if (called || listener == null) {
            return;
        }
        called = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResult(code, content, operator);
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
