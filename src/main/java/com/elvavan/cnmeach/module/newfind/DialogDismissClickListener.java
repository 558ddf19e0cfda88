/*
 * A click listener that dismisses the AlertDialogUtil it was built with, whichever view it is set
 * on.
 */
package com.elvavan.cnmeach.module.newfind;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Closes the prize dialog of the lucky wheel.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final LuckyWheelActivity activity;
    final AlertDialogUtil dialog;

    DialogDismissClickListener(LuckyWheelActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
