// Stand-in for NoHttp 1.0: what a request lets its caller set and what the queue reads back.
package com.yolanda.nohttp;

import com.yolanda.nohttp.cache.CacheMode;

import javax.net.ssl.SSLSocketFactory;

public interface Request<T> {

    String url();

    RequestMethod getRequestMethod();

    void add(String key, String value);

    void add(String key, Binary binary);

    void addHeader(String key, String value);

    void setConnectTimeout(int timeout);

    void setReadTimeout(int timeout);

    void setCacheMode(CacheMode cacheMode);

    void setRequestBody(byte[] requestBody);

    void setSSLSocketFactory(SSLSocketFactory socketFactory);

    void setTag(Object tag);

    Object getTag();

    void cancel(boolean cancel);

    boolean isCanceled();

    T parseResponse(String url, Headers responseHeaders, byte[] responseBody);

    String getAccept();
}
