// Stand-in for the China Mobile one-tap sign-in SDK: the token callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int code, JSONObject jsonObject);
}
