// Stand-in for JVerification (JiGuang one-tap sign-in): the answer of the CT number request.
package cn.jiguang.verifysdk.auth;

public interface CtTokenCallback {

    void onSuccess(int resultCode, String phone, String token, String operatorType);

    void onFail(int resultCode, String resultString);

    default void onFailure(int resultCode, String resultString) {
        onFail(resultCode, resultString);
    }
}
