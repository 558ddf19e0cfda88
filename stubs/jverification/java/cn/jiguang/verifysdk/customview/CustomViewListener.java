// Stand-in for JVerification (JiGuang one-tap sign-in): told of clicks on the auth page's custom views.
package cn.jiguang.verifysdk.customview;

import cn.jiguang.verifysdk.model.CustomViewCallback;
import cn.jiguang.verifysdk.model.CustomViewInfo;

public interface CustomViewListener extends CustomViewCallback {

    void onViewClicked(CustomView view);

    @Override
    default void onCustomViewClicked(CustomViewInfo info) {
        onViewClicked(info);
    }
}
