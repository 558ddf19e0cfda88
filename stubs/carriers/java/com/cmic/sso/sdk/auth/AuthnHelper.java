// Stand-in for the China Mobile one-tap sign-in SDK: answers on a worker thread as a CM SIM would, with a masked number and a login token of its own.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class AuthnHelper {

    private static AuthnHelper instance;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Fixed values here, unlike the China Mobile SDK, which reads the device's actual network and
     * SIM.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("networktype", "1");
            json.put("operatortype", "1");
        } catch (Exception ignored) {
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, long timeout, TokenListener listener) {
        answer(listener, false);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, true);
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, true);
    }

    public void delScrip() {
    }

    public void SMSAuthOn(boolean on) {
    }

    public void quitAuthActivity() {
    }

    /**
     * Always succeeds with code 103000 and a fixed masked number, with no request, unlike the real
     * SDK, whose answer comes from the carrier and can fail.
     */
    private static void answer(final TokenListener listener, final boolean withToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("resultCode", 103000);
                    json.put("desc", "success");
                    json.put("securityphone", "138****0000");
                    json.put("operatorType", "CM");
                    if (withToken) {
                        json.put("token", "cm-" + UUID.randomUUID().toString().replace("-", ""));
                    }
                } catch (Exception ignored) {
                }
                listener.onGetTokenComplete(103000, json);
            }
        }).start();
    }
}
