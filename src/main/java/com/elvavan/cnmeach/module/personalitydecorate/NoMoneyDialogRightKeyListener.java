/*
 * Click handler for the not-enough-money dialog's cancel key: it dismisses the dialog given to its
 * constructor and starts nothing, unlike the recharge key, which also opens the wallet.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel button of the not-enough-money dialog: only closes it.
 */
class NoMoneyDialogRightKeyListener implements View.OnClickListener {
    final ScenePurchaseClickListener listener;
    final AlertDialogUtil dialog;

    NoMoneyDialogRightKeyListener(ScenePurchaseClickListener listener, AlertDialogUtil dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissDialog();
    }
}
