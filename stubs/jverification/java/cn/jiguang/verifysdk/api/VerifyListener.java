// Stand-in for JVerification (JiGuang one-tap phone sign-in): the result callback (code 6000 = token in content).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
