// Stand-in for the old Weibo SDK 3.x: the app key, redirect url and scope of a Weibo sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
