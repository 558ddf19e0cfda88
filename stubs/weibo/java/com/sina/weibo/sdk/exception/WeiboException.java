// Stand-in for the old Weibo SDK 3.x: a Weibo sign-in or API error.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
