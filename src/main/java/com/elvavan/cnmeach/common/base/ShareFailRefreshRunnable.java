/*
 * WeiboShareCallback.onFailed runs this on the UI thread when the mission id is not
 * "forpointsshare". A non-null mission id leads to notifyFinishMissionSuccess; a null one leads to
 * refreshWhenShareSuccess.
 */
package com.elvavan.cnmeach.common.base;

class ShareFailRefreshRunnable implements Runnable {
    final WeiboShareCallback shareCallback;

    ShareFailRefreshRunnable(WeiboShareCallback callback) {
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
