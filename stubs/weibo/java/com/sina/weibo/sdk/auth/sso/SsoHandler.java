// Stand-in for the old Weibo SDK 3.x: the Weibo sign-in; it hands back a uid and token of its own at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    private static String uid;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (uid == null) {
            uid = String.valueOf(5000000000L + (UUID.randomUUID().getMostSignificantBits() & 0x3fffffffL));
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "wb-" + UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "2592000");
        // Answers at once with made-up values, while the real handler waits for the Weibo client
        // or web sign-in.
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
