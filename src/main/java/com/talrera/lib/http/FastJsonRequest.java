/*
 * Request type that reads a response as text, logs it, and maps it with Gson onto the class given
 * at construction; TalreraNoHttp uses it for every bean-typed request.
 */
package com.talrera.lib.http;

import com.google.gson.Gson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RestRequest;
import com.yolanda.nohttp.StringRequest;

public class FastJsonRequest<T> extends RestRequest<T> {


    private Class clazz;

    public FastJsonRequest(String url, Class clazz) {
        super(url);
        this.clazz = clazz;
    }

    public FastJsonRequest(String url, RequestMethod requestMethod, Class clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(String url, Headers responseHeaders, byte[] requestBody) {
        String result = StringRequest.parseResponseString(url, responseHeaders, requestBody);
        Logger.i("http return:" + result);
        Gson gson = new Gson();
        T t = null;
        try {
            // Any parse failure, such as malformed JSON or a type mismatch, is printed and
            // swallowed, so the caller receives null instead of an exception.
            t = (T) gson.fromJson(result, clazz);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public String getAccept() {
        return "application/json;q=1";
    }
}
