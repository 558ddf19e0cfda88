// Stand-in for the old Weibo SDK 3.x: the answer of a Weibo open API call (JSON text).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
