/*
 * Read-only view of a finished request that listeners receive in onSucceed. RestResponse
 * implements it with fields set at construction.
 */
package com.talrera.lib.http;

/**
 * 请求结果
 */
public interface TalreraResponse<T> {
    String url();

    TalreraRequestMethod getRequestMethod();

    boolean isFromCache();

    TalreraHeaders getHeaders();

    byte[] getByteArray();

    Object getTag();

    T get();

    long getNetworkMillis();

    Exception getException();
}
