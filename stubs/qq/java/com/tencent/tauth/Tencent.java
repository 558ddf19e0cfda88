// Stand-in for the QQ open SDK (com.tencent.tauth): sign-in hands back an openid and token of its own; shares report that QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    /** Signs in at once with an openid and token made here. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (openId == null) {
            openId = "qq-" + UUID.randomUUID().toString().replace("-", "");
        }
        accessToken = "qqtoken-" + UUID.randomUUID().toString().replace("-", "");
        expiresAt = System.currentTimeMillis() + 7776000L * 1000L;
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", openId);
            json.put("access_token", accessToken);
            json.put("expires_in", 7776000L);
            json.put("pay_token", "");
            listener.onComplete(json);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        return login(activity, scope, listener);
    }

    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    /**
     * Like the two Qzone calls below, this fails at once through onError with code -6, whereas the
     * real SDK hands the share to QQ and reports the outcome later.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    /**
     * Always false here; the real SDK routes this result to the waiting IUiListener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
