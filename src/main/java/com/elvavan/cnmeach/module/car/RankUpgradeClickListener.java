/*
 * Upgrade confirmation handler for the ranking screen. It closes the dialog, then calls upgradeCar
 * only when the current car's cId and uNext checks both pass. Otherwise it shows an upgrade-failed
 * toast and stops.
 */
package com.elvavan.cnmeach.module.car;

import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;

class RankUpgradeClickListener implements View.OnClickListener {
    final CarRankActivity activity;
    final AlertDialogUtil dialog;

    RankUpgradeClickListener(CarRankActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the checks, so it closes on both the toast path and the
        // upgrade path.
        dialog.dismissDialog();
        if (TextUtils.isEmpty(activity.currentCar.getcId())
                || TextUtils.isEmpty(activity.currentCar.getuNext()+"")) {
            ToastUtil
                    .getInstance()
                    .showCenterToast(activity.getString(R.string.string_car_upgrage_fail));
            return;
        }
        activity.upgradeCar();
    }
}
