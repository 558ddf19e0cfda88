// Stand-in for the China Unicom one-tap sign-in SDK: the result callback (a JSON string).
package com.unicom.xiaowo.login;

public interface ResultListener {
    void onResult(String result);
}
