// Stand-in for NoHttp 1.0: the outcome of one request as handed to OnResponseListener.onSucceed.
package com.yolanda.nohttp;

public class Response<T> {

    private final String url;
    private final RequestMethod method;
    private final int responseCode;
    private final Headers headers;
    private final byte[] byteArray;
    private final Object tag;
    private final T result;
    private final long networkMillis;
    private final Exception exception;

    public Response(String url, RequestMethod method, int responseCode, Headers headers, byte[] byteArray, Object tag,
                    T result, long networkMillis, Exception exception) {
        this.url = url;
        this.method = method;
        this.responseCode = responseCode;
        this.headers = headers;
        this.byteArray = byteArray;
        this.tag = tag;
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Always false in this stub, unlike NoHttp, which returns true when the response was served
     * from its cache.
     */
    public boolean isFromCache() {
        return false;
    }

    public Headers getHeaders() {
        return headers;
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public Object getTag() {
        return tag;
    }

    public T get() {
        return result;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }

    public Exception getException() {
        return exception;
    }
}
