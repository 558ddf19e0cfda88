/*
 * A dialog action callback: on execute it closes the AlertDialogCreator dialog, then starts the
 * wallet from the gift activity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge action of the new-style not-enough-money dialog: closes it and opens the wallet.
 */
class NewCoinShortfallDialogLeftListener implements DialogCallbacks.OnActionListener {
    final GiftCategoryActivity activity;
    final AlertDialogCreator creator;

    NewCoinShortfallDialogLeftListener(GiftCategoryActivity activity, AlertDialogCreator creator) {
        this.activity = activity;
        this.creator = creator;
    }

    @Override
    public void execute() {
        // The dialog is dismissed through the creator that built it, before the wallet starts, so
        // it is gone when the user comes back.
        this.creator.dismissDialog();
        // Goes through the activity's startMyActivity with the activity itself as the intent
        // context.
        this.activity.startMyActivity(new Intent(this.activity, MyWallet.class));
    }
}
