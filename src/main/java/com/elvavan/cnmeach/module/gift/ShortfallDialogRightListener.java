/*
 * A click on the cancel button closes the AlertDialogUtil dialog; nothing else changes.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel button of the not-enough-money dialog: only closes the dialog.
 */
class ShortfallDialogRightListener implements View.OnClickListener {
    final GiftCategoryActivity activity;
    final AlertDialogUtil dialog;

    ShortfallDialogRightListener(GiftCategoryActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Must be the same AlertDialogUtil that showed the dialog, which is why the constructor
        // takes it.
        this.dialog.dismissDialog();
    }
}
