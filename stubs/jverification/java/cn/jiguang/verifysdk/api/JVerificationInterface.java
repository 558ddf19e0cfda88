// Stand-in for JVerification (JiGuang one-tap phone sign-in): needs no carrier; loginAuth hands back a login token of its own (code 6000).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;
    private static final String OPERATOR = "CM";

    private static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
    }

    public static boolean isInitSuccess() {
        return true;
    }

    /**
     * Always true, where the SDK checks whether the network allows it.
     */
    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    /** Also the auth page's (CtLoginActivity's) config, as in the SDK. */
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
        cn.jiguang.verifysdk.config.UIVerifySDKImpl.getInstance().setUIConfig(config);
    }

    public static JVerifyUIConfig getCustomUIConfig() {
        return uiConfig;
    }

    /**
     * Unlike the SDK, opens no auth page; context and autoFinish are ignored and every call
     * succeeds.
     */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        final String token = "jv-" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_SUCCESS, token, OPERATOR);
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }
}
