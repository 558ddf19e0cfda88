// Stand-in for JVerification (JiGuang one-tap sign-in): plain HTTP GET and POST over HttpURLConnection, on the request's network when it has one.
package cn.jiguang.verifysdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    public static HttpResponse2 get(HttpRequest2 request) {
        return send(request, "GET", null);
    }

    public static HttpResponse2 post(HttpRequest2 request, String body, Map<String, String> extraHeaders) {
        if (extraHeaders != null) {
            request.headers.putAll(extraHeaders);
        }
        return send(request, "POST", body);
    }

    private static HttpResponse2 send(HttpRequest2 request, String method, String body) {
        try {
            URL url = new URL(request.url);
            HttpURLConnection conn = (HttpURLConnection) (request.network != null ? request.network.openConnection(url) : url.openConnection());
            conn.setRequestMethod(method);
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            for (Map.Entry<String, String> e : request.headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            conn.disconnect();
            return new HttpResponse2(code, buf.toString("UTF-8"));
        } catch (Exception e) {
            return new HttpResponse2(-1, e.toString());
        }
    }
}
