// Stand-in for NoHttp 1.0: how a request uses the response cache (this stand-in keeps no cache, so every mode asks the network).
package com.yolanda.nohttp.cache;

public enum CacheMode {
    DEFAULT, REQUEST_NETWORK_FAILED_READ_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, ONLY_REQUEST_NETWORK, ONLY_READ_CACHE
}
