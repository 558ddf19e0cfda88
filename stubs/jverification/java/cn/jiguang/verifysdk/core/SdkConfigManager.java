// Stand-in for JVerification (JiGuang one-tap sign-in): holds the SDK config; with no JiGuang server here, the config is the built-in one, which supports verify and login.
package cn.jiguang.verifysdk.core;

import android.content.Context;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.data.AuthSession;

public class SdkConfigManager {

    private static final SdkConfigManager INSTANCE = new SdkConfigManager();
    private final SdkConfig config = new SdkConfig();

    private SdkConfigManager() {
        config.supported.add("verify_info");
        config.supported.add("logintoken_info");
    }

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void fetch(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(0, "ok");
        }
    }

    /** Puts the config on the session and says whether the request may go on. */
    public boolean check(boolean syncPreLogin, String feature, AuthSession session) {
        session.config = config;
        return true;
    }
}
