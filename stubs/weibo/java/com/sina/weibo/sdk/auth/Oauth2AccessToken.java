// Stand-in for the old Weibo SDK 3.x: a Weibo sign-in token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String uid;
    private String token;
    private long expiresTime;

    public Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /** The token in the values of a sign-in answer (uid, access_token, expires_in in seconds). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"), System.currentTimeMillis() + expiresIn * 1000L);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && System.currentTimeMillis() < expiresTime;
    }
}
