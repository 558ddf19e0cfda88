// Stand-in for JVerification (JiGuang one-tap sign-in): a custom view added to the auth page body or its nav bar.
package cn.jiguang.verifysdk.model;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.customview.CustomView;

public class CustomViewInfo extends CustomView {

    public final boolean inNavBar;
    public final JVerifyUIClickCallback clickListener;

    public CustomViewInfo(View view, boolean inNavBar, boolean autoDismiss, JVerifyUIClickCallback clickListener) {
        super(view, autoDismiss, clickListener);
        this.inNavBar = inNavBar;
        this.clickListener = clickListener;
    }
}
