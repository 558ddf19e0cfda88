/*
 * Names the four ways a request may combine the network and its cache.
 */
package com.talrera.lib.http;

/**
 * 缓存模式
 */
public enum TalreraCacheMode {
    DEFAULT, IF_NONE_CACHE_REQUEST, ONLY_READ_CACHE, REQUEST_FAILED_READ_CACHE
}
