/*
 * Gives the start and finish callbacks empty bodies, so a subclass writes only onSucceed and
 * onFailed.
 */
package com.talrera.lib.http;

/**
 * 只需要结果的请求监听
 */
public abstract class CommonResponseListenner<T> implements OnTalreraResponseListener<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
