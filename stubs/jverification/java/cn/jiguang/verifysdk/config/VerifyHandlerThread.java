// Stand-in for JVerification (JiGuang one-tap sign-in): the thread that handles auth results.
package cn.jiguang.verifysdk.config;

import android.os.HandlerThread;

public class VerifyHandlerThread extends HandlerThread {
    public VerifyHandlerThread(String name) {
        super(name);
    }
}
