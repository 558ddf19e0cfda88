/*
 * A click on the recharge button closes the AlertDialogUtil dialog and then opens the wallet
 * through the gift activity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button of the not-enough-money dialog: closes it and opens the wallet.
 */
class ShortfallDialogLeftListener implements View.OnClickListener {
    final GiftCategoryActivity activity;
    final AlertDialogUtil dialog;

    ShortfallDialogLeftListener(GiftCategoryActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the wallet starts, so the dialog is gone when the user returns.
        this.dialog.dismissDialog();
        // Started with the activity as the intent context.
        this.activity.startMyActivity(new Intent(this.activity, MyWallet.class));
    }
}
