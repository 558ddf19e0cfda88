/*
 * WeiboShareCallback.onSuccess runs this on the UI thread when the mission id is not
 * "forpointsshare". With a mission id it calls notifyFinishMissionSuccess; without one it calls
 * refreshWhenShareSuccess.
 */
package com.elvavan.cnmeach.common.base;

class ShareSuccessRefreshRunnable implements Runnable {
    final WeiboShareCallback shareCallback;

    ShareSuccessRefreshRunnable(WeiboShareCallback callback) {
        shareCallback = callback;
    }

    @Override
    public void run() {
        if (shareCallback.activity.mMissionId != null) {
            shareCallback.activity.notifyFinishMissionSuccess();
        } else {
            shareCallback.activity.refreshWhenShareSuccess();
        }
    }
}
