/*
 * Runs on the UI thread after a successful share when the mission id is "forpointsshare". It
 * clears the sharing flag, shows the success toast, then calls handleShareSuccess, in that order.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ShareSuccessToastRunnable implements Runnable {
    final WeiboShareCallback shareCallback;

    ShareSuccessToastRunnable(WeiboShareCallback callback) {
        shareCallback = callback;
    }

    @Override
    public void run() {
        shareCallback.activity.sharing = false;
        ToastUtil.getInstance().showCenterToast(shareCallback.activity.getString(R.string.string_get_share_success));
        shareCallback.activity.handleShareSuccess();
    }
}
