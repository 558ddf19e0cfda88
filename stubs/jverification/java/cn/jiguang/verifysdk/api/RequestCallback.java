// Stand-in for JVerification (JiGuang one-tap sign-in): the answer of a request (code and result).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
