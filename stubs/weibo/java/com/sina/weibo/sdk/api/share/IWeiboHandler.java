// Stand-in for the old Weibo SDK 3.x: the receiver of the Weibo client's share answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
