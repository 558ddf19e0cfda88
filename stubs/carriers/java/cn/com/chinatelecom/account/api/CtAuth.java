// Stand-in for the China Telecom one-tap sign-in SDK: pre-login answers on a worker thread as a CT SIM would, with a masked number and an access code of its own.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class CtAuth {

    private static final CtAuth INSTANCE = new CtAuth();
    private TraceLogger logger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, TraceLogger logger) {
        this.logger = logger;
    }

    /**
     * Makes no network request and ignores setting: it always reports success with a fixed masked
     * number, unlike the real SDK.
     */
    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("accessCode", "ct-" + UUID.randomUUID().toString().replace("-", ""));
                    data.put("number", "189****0000");
                    data.put("operatorType", "CT");
                    json.put("result", 0);
                    json.put("msg", "success");
                    json.put("data", data);
                } catch (Exception ignored) {
                }
                listener.onResult(json.toString());
            }
        }).start();
    }
}
