/*
 * Cancel handler of the transfer question. It dismisses the dialog, turns the form inputs back on
 * and hides the progress bar. The identifier is stored but not read here.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel button of the transfer question: unlocks the form again.
 */
class TransferCancelListener implements View.OnClickListener {
    final PointsTransferActivity activity;
    final int identifier;
    final AlertDialogUtil dialog;

    TransferCancelListener(PointsTransferActivity activity, int identifier, AlertDialogUtil dialog) {
        this.activity = activity;
        this.identifier = identifier;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // The transfer was not sent, so the inputs and the progress bar go back to their idle
        // state.
        activity.setInputEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
    }
}
