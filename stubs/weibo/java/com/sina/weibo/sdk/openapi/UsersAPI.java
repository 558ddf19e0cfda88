// Stand-in for the old Weibo SDK 3.x: users/show, answered with a profile of its own for the signed-in uid.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    public void show(long uid, RequestListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", String.valueOf(uid));
            json.put("screen_name", "微博用户" + (uid % 10000));
            json.put("gender", "m");
            json.put("avatar_hd", "");
            // Answers at once with a made-up profile, unlike the real call, which asks the Weibo
            // open API over the network.
            listener.onComplete(json.toString());
        } catch (Exception e) {
            listener.onWeiboException(new com.sina.weibo.sdk.exception.WeiboException(e.toString()));
        }
    }
}
