// Stand-in for JVerification (JiGuang one-tap sign-in): an HTTP request (url, headers, timeouts, and the network to send it on).
package cn.jiguang.verifysdk.util;

import android.net.Network;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest2 {

    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public Network network;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;

    public HttpRequest2(String url) {
        this.url = url;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
