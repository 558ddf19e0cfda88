/*
 * Closes its AlertDialogUtil dialog and then calls refreshData on CarRankActivity, so the refresh
 * starts only after the dialog is gone.
 */
package com.elvavan.cnmeach.module.car;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class RankDismissRefreshListener implements View.OnClickListener {
    final CarRankActivity activity;
    final AlertDialogUtil dialog;

    RankDismissRefreshListener(CarRankActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.refreshData();
    }
}
