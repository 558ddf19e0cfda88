// Stand-in for JVerification (JiGuang one-tap sign-in): the outcome of one verify request, kept for the SDK's report.
package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.util.Log;

public class VerifyResult {

    public final String appKey;
    public final String appId;
    public final String appSecret;
    public final String packageName;
    public int code;
    public String message;
    public long startedAt;
    public long finishedAt;

    public VerifyResult(String appKey, String appId, String appSecret, String packageName) {
        this.appKey = appKey;
        this.appId = appId;
        this.appSecret = appSecret;
        this.packageName = packageName;
    }

    public void prepare() {
        startedAt = System.currentTimeMillis();
    }

    public void finish() {
        finishedAt = System.currentTimeMillis();
    }

    public boolean isConfigMissing() {
        return appId == null || appId.length() == 0;
    }

    public void report(Context context) {
        Log.d("JVerification", "verify result " + code + " " + message);
    }
}
