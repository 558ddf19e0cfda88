/*
 * Click handler for the single button of a result dialog on the points transfer screen. It only
 * dismisses the AlertDialogUtil it was built with and does not read the activity.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * The only button of a result message: closes it.
 */
class NoticeDismissListener implements View.OnClickListener {
    final PointsTransferActivity activity;
    final AlertDialogUtil dialog;

    NoticeDismissListener(PointsTransferActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
