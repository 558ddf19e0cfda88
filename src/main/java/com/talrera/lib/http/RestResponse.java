/*
 * Result of one request, with every field fixed at construction: url, method, cache origin,
 * headers, raw body, the caller's tag, the parsed result, the time spent on the network and any
 * exception. Each getter returns the stored reference as is, so the byte array and headers are the
 * same objects the constructor received.
 */
package com.talrera.lib.http;

/**
 * 请求结果的实现
 */
public class RestResponse<T> implements TalreraResponse<T> {
    private final String url;
    private final TalreraRequestMethod method;
    private final boolean fromCache;
    private final TalreraHeaders headers;
    private final byte[] byteArray;
    private final Object tag;
    private final T result;
    private final long networkMillis;
    /**
     * The constructor does not check its arguments, so a response may carry both a result and an
     * exception, or neither.
     */
    private final Exception exception;

    public RestResponse(String url, TalreraRequestMethod method, boolean fromCache, TalreraHeaders headers,
                        byte[] byteArray, Object tag, T result, long networkMillis, Exception exception) {
        this.url = url;
        this.method = method;
        this.fromCache = fromCache;
        this.headers = headers;
        this.byteArray = byteArray;
        this.tag = tag;
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public TalreraRequestMethod getRequestMethod() {
        return method;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public TalreraHeaders getHeaders() {
        return headers;
    }

    @Override
    public byte[] getByteArray() {
        return byteArray;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public long getNetworkMillis() {
        return networkMillis;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // Prints only the parsed result, or "null" when there is none. Logging a response
        // therefore shows no url or headers.
        return String.valueOf(result);
    }
}
