/*
 * A dialog action that calls the gift page's openVipPurchase when it runs.
 */
package com.elvavan.cnmeach.module.gift;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

/**
 * Code 844 (gift needs VIP): the confirm button opens the VIP purchase.
 */
class SendFailDialogListener implements DialogCallbacks.OnActionListener {
    final GiftPageFragment fragment;

    SendFailDialogListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // All the VIP purchase work lives in the fragment; this callback only forwards to it.
        this.fragment.openVipPurchase();
    }
}
