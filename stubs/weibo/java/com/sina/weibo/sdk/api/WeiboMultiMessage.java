// Stand-in for the old Weibo SDK 3.x: the content of one Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
}
