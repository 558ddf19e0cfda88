// Stand-in for JVerification (JiGuang one-tap sign-in): told of clicks on the auth page's custom views.
package cn.jiguang.verifysdk.model;

public interface CustomViewCallback {
    void onCustomViewClicked(CustomViewInfo info);
}
