/*
 * Dismisses its AlertDialogUtil dialog when clicked and does nothing else, the same as
 * RankCancelClickListener.
 */
package com.elvavan.cnmeach.module.car;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class RankDismissClickListener implements View.OnClickListener {
    final CarRankActivity activity;
    final AlertDialogUtil dialog;

    RankDismissClickListener(CarRankActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
