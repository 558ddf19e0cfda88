/*
 * Dismiss action for a photo-limit dialog with the same routing as the confirm action. It closes
 * the shared dialog, and for codes 20, 40 and 60 opens the VIP prop screen with "1", "2" and "3";
 * for 80 it opens the play page.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

final class PhotoLimitDismissCallback implements OnActionListener {
    final int resultCode;
    final BaseActivity activity;

    PhotoLimitDismissCallback(int resultCode, BaseActivity activity) {
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Depends on the static PhotoLimitUtils.dialog having been assigned before this action
        // fires.
        PhotoLimitUtils.dialog.dismissDialog();

        // Unlisted codes fall through, so the dialog closes with no navigation.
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
