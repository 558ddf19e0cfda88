// Stand-in for NoHttp 1.0: keeps a request's parameters, headers and options, and performs it over HttpURLConnection.
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class BasicRequest<T> implements Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> mParamMap = new LinkedHashMap<String, Object>();
    private final Headers headers = new Headers();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private byte[] requestBody;
    private SSLSocketFactory sslSocketFactory;
    private Object tag;
    private volatile boolean canceled;

    public BasicRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return method;
    }

    @Override
    public void add(String key, String value) {
        mParamMap.put(key, value == null ? "" : value);
    }

    @Override
    public void add(String key, Binary binary) {
        mParamMap.put(key, binary);
    }

    @Override
    public void addHeader(String key, String value) {
        headers.add(key, value);
    }

    @Override
    public void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    @Override
    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    @Override
    public void setCacheMode(CacheMode cacheMode) {
        // The mode is stored, but connect never reads it, so every request in this stub goes to
        // the network, unlike NoHttp, which can answer from its cache depending on the mode.
        this.cacheMode = cacheMode;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    @Override
    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void cancel(boolean cancel) {
        canceled = cancel;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public String getParamsEncoding() {
        return "utf-8";
    }

    /** The text parameters as key=value pairs joined by '&', url-encoded, in the order they were added. */
    public StringBuffer buildCommonParams() {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, Object> e : mParamMap.entrySet()) {
            if (e.getValue() instanceof CharSequence) {
                try {
                    buffer.append('&').append(URLEncoder.encode(e.getKey(), getParamsEncoding()))
                            .append('=').append(URLEncoder.encode(e.getValue().toString(), getParamsEncoding()));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(0);
        }
        return buffer;
    }

    private boolean hasBinary() {
        for (Object v : mParamMap.values()) {
            if (v instanceof Binary) {
                return true;
            }
        }
        return false;
    }

    /** Opens the connection with the method, headers and timeouts, and writes the body. */
    protected HttpURLConnection connect(Map<String, String> extraHeaders) throws IOException {
        boolean output = method == RequestMethod.POST || method == RequestMethod.PUT || method == RequestMethod.PATCH;
        String target = url;
        String params = buildCommonParams().toString();
        if (!output && params.length() > 0) {
            target += (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        if (conn instanceof HttpsURLConnection && sslSocketFactory != null) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
        }
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestProperty("Accept", getAccept());
        conn.setRequestProperty("Accept-Charset", getParamsEncoding());
        for (String key : headers.keySet()) {
            for (String value : headers.getValues(key)) {
                conn.addRequestProperty(key, value);
            }
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> e : extraHeaders.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (output) {
            conn.setDoOutput(true);
            if (requestBody != null) {
                writeBody(conn, null, requestBody);
            } else if (hasBinary()) {
                writeMultipart(conn);
            } else {
                writeBody(conn, "application/x-www-form-urlencoded; charset=" + getParamsEncoding(), params.getBytes(getParamsEncoding()));
            }
        }
        return conn;
    }

    private void writeBody(HttpURLConnection conn, String contentType, byte[] body) throws IOException {
        if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        String boundary = "--NoHttp" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        String enc = getParamsEncoding();
        for (Map.Entry<String, Object> e : mParamMap.entrySet()) {
            out.write(("--" + boundary + "\r\n").getBytes(enc));
            if (e.getValue() instanceof Binary) {
                Binary binary = (Binary) e.getValue();
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + binary.getFileName() + "\"\r\n"
                        + "Content-Type: " + binary.getMimeType() + "\r\n\r\n").getBytes(enc));
                binary.writeTo(out);
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue()).getBytes(enc));
            }
            out.write("\r\n".getBytes(enc));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(enc));
        out.close();
    }

    protected static Headers readHeaders(HttpURLConnection conn) {
        Headers responseHeaders = new Headers();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                for (String v : e.getValue()) {
                    responseHeaders.add(e.getKey(), v);
                }
            }
        }
        return responseHeaders;
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
