// Stand-in for the old Weibo SDK 3.x: the Weibo client's answer to a share request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public String transaction;
    public int errCode;
    public String errMsg;
}
