/*
 * Closes the insufficient-funds dialog through the AlertDialogUtil it was built with.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel button of the insufficient-funds dialog: only closes the dialog.
 */
class InsufficientFundsDismissListener implements View.OnClickListener {
    final GiftPageFragment fragment;
    final AlertDialogUtil dialog;

    InsufficientFundsDismissListener(GiftPageFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be closed through the same AlertDialogUtil that showed it, which is why
        // it is passed in.
        this.dialog.dismissDialog();
    }
}
