/*
 * The pressed index is ignored, so any dialog button routed here starts the repair. With sending
 * possible, it shows the loading progress and sends the request; otherwise only a network-error
 * toast appears.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.IqRequests;

/**
 * "Pay and sign": asks the server to repair the broken sign-in; the answer arrives as a
 * LoginAwardRepairEvent.
 */
class RepairSignCallback implements DialogCallbacks {
    final MainActivity activity;

    RepairSignCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        if (App.isSendDataEnable()) {
            activity.showLoadingProgress();
            IqRequests.repairSignReward();
        } else {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_network_error));
        }
    }
}
