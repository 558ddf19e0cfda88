/*
 * Button action for a photo-limit dialog. It dismisses the shared PhotoLimitUtils dialog, then
 * chooses a destination by result code: codes 20, 40 and 60 open the VIP prop screen with "1", "2"
 * and "3", and 80 opens a play page.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

final class PhotoLimitConfirmCallback implements OnActionListener {
    final int resultCode;
    final BaseActivity activity;

    PhotoLimitConfirmCallback(int resultCode, BaseActivity activity) {
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // PhotoLimitUtils.dialog is static and must already hold a dialog, or this call throws.
        PhotoLimitUtils.dialog.dismissDialog();

        // Any code other than these four only dismisses the dialog.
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
