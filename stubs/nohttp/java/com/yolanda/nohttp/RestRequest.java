// Stand-in for NoHttp 1.0: a request whose reply body is parsed into T by parseResponse.
package com.yolanda.nohttp;

public abstract class RestRequest<T> extends BasicRequest<T> {

    public RestRequest(String url) {
        super(url);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String getAccept() {
        return "*/*";
    }
}
