// Stand-in for JVerification (JiGuang one-tap sign-in): the one-tap auth page, which its carrier helper can close.
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

public interface AuthPage {
    void close(boolean finishActivity, RequestCallback<String> callback);
}
