/*
 * Fetches the device's phone number from a carrier service over the cellular network and reports
 * the outcome to one shared CtTokenCallback. init must run before getPhoneNumber. getPhoneNumber
 * stores the callback, then posts directly when the default network is mobile, or first obtains a
 * cellular Network through NetworkRequester and continues in mobileCallback. requestPreGetMobile
 * sends a signed form whose parameters are AES-encrypted and whose AES key is RSA-encrypted, then
 * decrypts the reply with that same key. A 30002 reply carries redirect URLs that are retried on
 * the executor, either by posting again or by a plain GET in redirectCallback.
 */
package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import cn.jiguang.verifysdk.auth.model.AuthResponse;
import cn.jiguang.verifysdk.net.NetworkCallback;
import cn.jiguang.verifysdk.net.NetworkRequester;
import cn.jiguang.verifysdk.util.HttpClient;
import cn.jiguang.verifysdk.util.HttpRequest2;
import cn.jiguang.verifysdk.util.HttpResponse2;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.util.NetworkUtil;

import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 电信取号
 */
public class CtPhoneAuth {
    /**
     * Lazily created singleton; see getInstance.
     */
    private static CtPhoneAuth instance;
    private String clientId;
    private String signKey;
    /**
     * Runs one task per redirect URL from a 30002 reply; redirectCallback shuts it down after a
     * successful reply.
     */
    ExecutorService executor = Executors.newFixedThreadPool(5);
    Context context;
    CtTokenCallback resultListener;
    /**
     * Key from the latest requestPreGetMobile call; redirectCallback decrypts with it, so each new
     * pre-fetch replaces the key that later redirect replies are parsed with.
     */
    String aesKey;

    /**
     * Used when the default network is not mobile: posts the pre-fetch over the granted cellular
     * Network, then releases that network request by unregistering the system callback.
     */
    private NetworkCallback mobileCallback = new NetworkCallback() {
        @Override
        public void onNetworkAvailable(Network network, String url, ConnectivityManager.NetworkCallback callback) {
            requestPreGetMobile(network, url);
            // Network callbacks exist from API level 21, so older devices skip unregistering.
            if (callback != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            }
        }

        @Override
        public void onNetworkError(int code, String msg, ConnectivityManager.NetworkCallback callback) {
            Logger2.error("CtAuthor", msg);
            // Transport failures keep the caller's code and prefix the message so they can be told
            // apart from server errors.
            if (resultListener != null) {
                resultListener.onFailure(code, "mobile network error:" + msg);
            }

            if (callback != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            }
        }
    };
    /**
     * Follows a redirect URL with a GET bound to the cellular Network, parses the body with the
     * current aesKey and treats code 0 as success.
     */
    NetworkCallback redirectCallback = new NetworkCallback() {
        @Override
        public void onNetworkAvailable(Network network, String url, ConnectivityManager.NetworkCallback callback) {
            HttpRequest2 httpRequest = new HttpRequest2(url);
            httpRequest.setNetwork(network);
            HttpResponse2 response = HttpClient.get(httpRequest);

            int responseCode = response.getStatusCode();
            String responseText = response.getBody();

            if (responseCode == 200) {
                Logger2.debug("CtAuthor", "content:" + responseText);
                AuthResponse result = new AuthResponse();
                result.parse(responseText, aesKey);
                if (result.getCode() == 0) {
                    if (resultListener != null) {
                        resultListener.onSuccess(result.getCode(),
                                result.getResult(),
                                result.getMessage(),
                                result.getExtra());
                    }
                    // After a success the pool stops: tasks already queued still run, but later
                    // execute calls on it are rejected.
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onFailure(result.getCode(), result.getMessage());
                    }
                }
            } else {
                if (resultListener != null) {
                    resultListener.onFailure(responseCode, responseText);
                }
            }
            // Unregistering happens after every outcome, success or failure, so the cellular
            // request is never left held.
            if (callback != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            }
        }

        @Override
        public void onNetworkError(int i, String message, ConnectivityManager.NetworkCallback callback) {
            Logger2.error("CtAuthor", "redirectCallback error:" + message);
            if (resultListener != null) {
                resultListener.onFailure(i, "redirect network error:" + message);
            }

            if (callback != null && Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            }
        }
    };


    private CtPhoneAuth() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, the inner
     * one stops two threads from each creating one.
     */
    public static CtPhoneAuth getInstance() {
        if (instance == null) {
            synchronized (CtPhoneAuth.class) {
                if (instance == null) {
                    instance = new CtPhoneAuth();
                }
            }
        }
        return instance;
    }

    /**
     * 预取号
     */
    final void requestPreGetMobile(Network network, String url) {
        // A fresh AES key per request; it encrypts paramStr here and decrypts the matching
        // response.
        final String aesKey = AesCrypto.generateAesKey(null);
        this.aesKey = aesKey;
        long timestamp = System.currentTimeMillis();
        String bussinessType = "jy";
        //拼一个参数字符串，paramKey用来aes加密的密钥
        String paramKey = "";
        // With timestamp 1000 the plaintext is "timestamp=1000&bussinessType=jy" before AES
        // encryption.
        String paramStr = AesCrypto.encryptAes("timestamp="
                + String.valueOf(timestamp)
                + "&bussinessType="
                + bussinessType, aesKey);
        String clientType = "3";
        String format = "json";
        String version = "v1.5";
        //sign：签名，id+clientType+format+paramKey+paramStr+版本号，一起签名
        String sign = null;
        String formBody = "";
        try {
            // If RSA encryption throws, the error is only logged and paramKey stays empty, yet the
            // request is still signed and sent.
            paramKey = RsaUtils.encrypt(aesKey, (RSAPublicKey) RsaUtils.loadPublicKey("MIGfMA0GCSxFPPu3OHCJSXNMC5GRWVWNiHWZdSY6bf10vxK08qvIJUrY6C8+I+0YaLtj1sh2Yq29RLy1BpQMsZ9uMv2goPiixS472tvonpyJThWXhF/7J+44LKHhz8AC4WjhHydqRUFjMnfY0HkcX00+fQYs8f1ut5udJmBQeKsapAxoI5VA23ByT9UkUS6sgkwlcPuHCimCI8gBCBPUYKFC"));
        } catch (Throwable e) {
            Logger2.error("CtAuthor", e.getMessage());
        }
        // Signed string is clientId, "3", "json", paramKey, paramStr and "v1.5" joined in that
        // order; for clientId "abc" it starts "abc3json". signKey is the signing secret from init.
        sign = SignUtils.encode(SignUtils.sign(clientId + clientType + format + paramKey + paramStr + version, signKey));
        //发送请求时，是 form表单提交
        formBody = "clientId="
                + clientId
                + "&clientType="
                + clientType
                + "&format="
                + format
                + "&paramKey="
                + paramKey
                + "&paramStr="
                + paramStr
                + "&version="
                + version
                + "&sign="
                + sign;

        HttpRequest2 req = new HttpRequest2(url);
        req.setNetwork(network);
        // Both connect and read wait up to 20 seconds.
        req.setConnectTimeout(20000);
        req.setReadTimeout(20000);
        req.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        HttpResponse2 response = HttpClient.post(req, formBody, null);

        int responseCode = response.getStatusCode();
        String responseText = response.getBody();

        // Only HTTP 200 is parsed; the decrypted code then decides success, redirect or failure.
        if (responseCode == 200) {
            Logger2.debug("CtAuthor", "content:" + responseText);
            AuthResponse result = new AuthResponse();
            result.parse(responseText, aesKey);
            if (result.getCode() == 0) {
                if (resultListener != null) {
                    resultListener.onSuccess(result.getCode(),
                            result.getResult(),
                            result.getMessage(),
                            result.getExtra());
                }
            } else if (result.getCode() == 30002) {
                // Every redirect URL gets its own task, so the listener can be called once per
                // URL.
                ArrayList<String> redirectUrls = result.getRedirectUrls();
                for (int i = 0; i < redirectUrls.size(); i++) {
                    final String token = redirectUrls.get(i);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checked again inside the task because the default network may
                                // have changed; a mobile default reposts the full signed form,
                                // otherwise redirectCallback does a GET.
                                if (NetworkUtil.isDefaultNetworkMobile(context)) {
                                    requestPreGetMobile(null, token);
                                } else {
                                    NetworkRequester.requestMobileNetwork(context, token, redirectCallback);
                                }
                            } catch (Throwable e) {
                                // Any exception thrown while starting a redirect is reported under
                                // code 30002.
                                if (resultListener != null) {
                                    resultListener.onFailure(30002, "recheck token error:" + e.getMessage());
                                }
                            }
                        }
                    });
                }
            } else {
                if (resultListener != null) {
                    resultListener.onFailure(result.getCode(), result.getMessage());
                }
            }
        } else {
            // Non-200 replies pass the HTTP status and raw body through unparsed.
            if (resultListener != null) {
                resultListener.onFailure(responseCode, responseText);
            }
        }
    }

    /**
     * context is needed by getPhoneNumber and the callbacks, so this must run first.
     */
    public void init(Context context, String clientId, String signKey) {
        this.context = context;
        this.clientId = clientId;
        this.signKey = signKey;
    }

    public void getPhoneNumber(CtTokenCallback callback) {
        // Stored before the checks so every asynchronous path reports to the latest caller; an
        // earlier pending call then reports here too.
        this.resultListener = callback;

        // Fails fast with -10001 without any network request.
        if (!NetworkUtil.isMobileDataAvailable(context, false)) {
            if (callback != null) {
                callback.onFailure(-10001, "取号失败，手机网络不可用");
            }
            return;
        }

        // On a mobile default the request runs on the calling thread with a null Network;
        // otherwise it continues asynchronously in mobileCallback.
        boolean defaultConnect = NetworkUtil.isDefaultNetworkMobile(context);
        if (defaultConnect) {
            this.requestPreGetMobile(null, "http://open.e.189.cn/openapi/networkauth/preGetMobile.do");
        } else {
            NetworkRequester.requestMobileNetwork(context, "http://open.e.189.cn/openapi/networkauth/preGetMobile.do", mobileCallback);
        }
    }
}
