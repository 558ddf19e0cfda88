// Stand-in for JVerification (JiGuang one-tap sign-in): fetches the SDK config ahead of use (nothing to fetch here).
package cn.jiguang.verifysdk.core;

import android.content.Context;

public class ConfigFetcher {

    private static final ConfigFetcher INSTANCE = new ConfigFetcher();

    public static ConfigFetcher getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, boolean force) {
        SdkConfigManager.getInstance().fetch(context, null);
    }
}
