/*
 * Callbacks for one request: start, success with the typed response, failure with the exception
 * and response code, and finish.
 */
package com.talrera.lib.http;

/**
 * 请求监听
 */
public interface OnTalreraResponseListener<T> {
    void onStart();

    void onSucceed(TalreraResponse<T> response);

    void onFailed(Exception exception, int responseCode);

    void onFinish();
}
