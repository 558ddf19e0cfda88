/*
 * Runs on the main thread executor after the advertising-ID lookup and decides how startup
 * continues. A null result, or one with limit-ad-tracking off, goes straight to
 * proceedWithoutPermission. With limit-ad-tracking on, it shows a one-button notice whose click
 * handler resumes startup through scheduleJump.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;

class AdIdDialogTask implements Runnable {
    final AdIdFetchTask adIdFetchTask;
    final AdvertisingIdClient.Info adIdInfo;

    AdIdDialogTask(AdIdFetchTask adIdFetchTask, AdvertisingIdClient.Info adIdInfo) {
        this.adIdFetchTask = adIdFetchTask;
        this.adIdInfo = adIdInfo;
    }

    @Override
    public void run() {
        // A null Info takes the same path as an Info whose tracking is not limited.
        if (adIdInfo != null) {
            if (adIdInfo.isLimitAdTrackingEnabled()) {
                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(adIdFetchTask.activity, false, false, "温馨提示",
                        adIdFetchTask.activity.getString(R.string.huawei_open_ids));
                alertDialogUtil.setLeftButtonName(adIdFetchTask.activity.getString(R.string.dialog_know));
                alertDialogUtil.setLeftKeyListener(new DialogConfirmListener(this, alertDialogUtil));
                // The right button gets an empty name, and only the left button has a listener
                // that resumes startup.
                alertDialogUtil.setRightButtonName("");
                alertDialogUtil.showDialog();
            } else {
                adIdFetchTask.activity.proceedWithoutPermission();
            }
        } else {
            adIdFetchTask.activity.proceedWithoutPermission();
        }
    }
}
