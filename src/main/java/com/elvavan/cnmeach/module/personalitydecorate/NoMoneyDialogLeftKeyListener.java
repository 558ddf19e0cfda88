/*
 * Click handler for the dialog's recharge key: it closes the dialog first, then opens the wallet
 * screen through the activity held by the ScenePurchaseClickListener it was given.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button of the not-enough-money dialog: closes it and opens the wallet.
 */
class NoMoneyDialogLeftKeyListener implements View.OnClickListener {
    /**
     * Kept only to reach its activity field for starting the wallet.
     */
    final ScenePurchaseClickListener listener;
    final AlertDialogUtil dialog;

    NoMoneyDialogLeftKeyListener(ScenePurchaseClickListener listener, AlertDialogUtil dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissDialog();
        this.listener.activity.startMyActivity(new Intent(this.listener.activity, MyWallet.class));
    }
}
