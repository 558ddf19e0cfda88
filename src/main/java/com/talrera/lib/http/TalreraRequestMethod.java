/*
 * The two methods a request can use; each response reports back which one was used.
 */
package com.talrera.lib.http;

/**
 * 请求方式
 */
public enum TalreraRequestMethod {
    GET, POST
}
