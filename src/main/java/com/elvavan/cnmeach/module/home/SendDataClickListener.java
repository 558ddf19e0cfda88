/*
 * The request is sent and the award dialog closed only when sending is possible. Without a network
 * the dialog stays open behind a toast, so the user can press again.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.IqRequests;

/**
 * The sign button of the login-award dialog: asks for today's reward (LoginAwardGetEvent) and
 * closes the dialog.
 */
class SendDataClickListener implements View.OnClickListener {
    final MainActivity activity;

    SendDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (App.isSendDataEnable()) {
            IqRequests.getSignReward();
            // Closed right after sending, without waiting for the answer.
            activity.dismissAwardDialog();
        } else {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_network_error));
        }
    }
}
