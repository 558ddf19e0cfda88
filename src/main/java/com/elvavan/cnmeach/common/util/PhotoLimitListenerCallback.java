/*
 * Photo-limit dialog action that dismisses the shared dialog, runs an optional left-button
 * listener, then chooses a destination by result code. Codes 20, 40 and 60 open the VIP prop
 * screen with "1", "2" and "3", and 80 opens a play page.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.dialog.callback.OnLeftButtonClickListener;

final class PhotoLimitListenerCallback implements OnActionListener {
    final OnLeftButtonClickListener listener;
    final int resultCode;
    final BaseActivity activity;

    PhotoLimitListenerCallback(OnLeftButtonClickListener listener, int resultCode, BaseActivity activity) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The static dialog is dismissed before the caller's listener runs, so the listener sees
        // it closed.
        PhotoLimitUtils.dialog.dismissDialog();
        // A null listener is allowed and skipped; when present it runs before the code-based
        // navigation below.
        if (listener != null) {
            listener.onLeftButtonClick();
        }
        // Codes outside 20, 40, 60 and 80 do no navigation.
        switch (resultCode) {
            case 60:
                PropsLauncher.launchVipProp(activity, "3");
                break;
            case 40:
                PropsLauncher.launchVipProp(activity, "2");
                break;
            case 20:
                PropsLauncher.launchVipProp(activity, "1");
                break;
            case 80:
                WebViewManager.getInstance().gotoPlayMeachActivity(activity, 11);
                break;
        }
    }
}
