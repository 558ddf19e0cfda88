// Stand-in for the old Weibo SDK 3.x: a request sent to the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
