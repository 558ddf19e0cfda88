/*
 * Cancel-button handler for the buy-gift dialog; it only closes the dialog and keeps the owning
 * view without calling it.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener implements View.OnClickListener {
    final GiftItemView owner;
    final AlertDialogUtil buyAlert;

    DismissDialogListener(GiftItemView giftItemView, AlertDialogUtil alertDialogUtil) {
        this.owner = giftItemView;
        this.buyAlert = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        buyAlert.dismissDialog();
    }
}
