/*
 * Runs on the UI thread after a failed share when the mission id is "forpointsshare". It clears
 * the activity's sharing flag, shows the failure toast, then calls handleShareFailure, in that
 * order.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ShareFailToastRunnable implements Runnable {
    final WeiboShareCallback shareCallback;

    ShareFailToastRunnable(WeiboShareCallback callback) {
        shareCallback = callback;
    }

    @Override
    public void run() {
        shareCallback.activity.sharing = false;
        ToastUtil.getInstance().showCenterToast(shareCallback.activity.getString(R.string.string_share_fail));
        shareCallback.activity.handleShareFailure();
    }
}
