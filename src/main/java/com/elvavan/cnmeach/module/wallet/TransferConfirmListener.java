/*
 * Confirm handler of the transfer question. It pairs a dialog with the identifier it was built
 * for.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm button of the transfer question (identifier 1): sends the transfer request.
 */
class TransferConfirmListener implements View.OnClickListener {
    final PointsTransferActivity activity;
    final int identifier;
    final AlertDialogUtil dialog;

    TransferConfirmListener(PointsTransferActivity activity, int identifier, AlertDialogUtil dialog) {
        this.activity = activity;
        this.identifier = identifier;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // The dialog is always dismissed. Only a listener built with identifier 1 sends the
        // transfer request; any other identifier just closes the dialog.
        if (identifier == 1) {
            activity.sendTransferRequest();
        }
    }
}
