// Stand-in for JVerification (JiGuang one-tap sign-in): a custom view on the auth page, with its click callback.
package cn.jiguang.verifysdk.customview;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public class CustomView {

    public final View view;
    public final JVerifyUIClickCallback clickCallback;
    public final boolean autoDismiss;

    public CustomView(View view, boolean autoDismiss, JVerifyUIClickCallback clickCallback) {
        this.view = view;
        this.autoDismiss = autoDismiss;
        this.clickCallback = clickCallback;
    }
}
