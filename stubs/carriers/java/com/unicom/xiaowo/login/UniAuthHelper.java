// Stand-in for the China Unicom one-tap sign-in SDK: answers on a worker thread as a CU SIM would, with a masked number and an access code of its own.
package com.unicom.xiaowo.login;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class UniAuthHelper {

    private static UniAuthHelper instance;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper();
        }
        return instance;
    }

    public void init(int connTimeout, int readTimeout, int totalTimeout, TraceLogger logger) {
    }

    public void getLoginPhone(String appId, String appKey, ResultListener listener) {
        answer(listener, "cu-" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void getAccessCode(String appId, String appKey, ResultListener listener) {
        answer(listener, "cu-" + UUID.randomUUID().toString().replace("-", ""));
    }

    public void getLoginToken(String appId, String appKey, String accessCode, ResultListener listener) {
        answer(listener, accessCode);
    }

    /**
     * Always succeeds with a fixed masked number and no request, unlike the China Unicom SDK,
     * whose result comes from the carrier and can fail.
     */
    private static void answer(final ResultListener listener, final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("accessCode", code);
                    data.put("mobile", "186****0000");
                    data.put("operatorType", "CU");
                    json.put("resultCode", 0);
                    json.put("resultMsg", "成功");
                    json.put("resultData", data);
                } catch (Exception ignored) {
                }
                listener.onResult(json.toString());
            }
        }).start();
    }
}
