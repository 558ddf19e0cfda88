// Stand-in for NoHttp 1.0: the HTTP methods a request can use.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE, PATCH
}
