/*
 * Drives the time-based progress bar of UpgradeDataActivity. Each message raises progress by one
 * and reposts itself: 100 ms apart up to 99, then 1000 ms before the last check. At 100 it stops
 * reposting and proceeds only if dataReady is set. For example, progress reaches 100 after about
 * 10 s and is checked again about 1 s later.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Handler;
import android.os.Message;

class UpgradeProgressHandler extends Handler {

    final UpgradeDataActivity activity;

    UpgradeProgressHandler(UpgradeDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progress == 100) {
            if (activity.dataReady) {
                activity.proceedAfterUpgrade();
            }
        } else {
            activity.progress++;
            if (activity.progress <= 99) {
                activity.progressHandler.sendEmptyMessageDelayed(1000, 100);
            } else {
                activity.progressHandler.sendEmptyMessageDelayed(1000, 1000);
            }
            activity.progressBar.setProgress(activity.progress);
            activity.progressText.setText(activity.progress + "%");
        }
    }
}
