/*
 * A dialog action that calls the gift activity's openVipPropBuy when it runs.
 */
package com.elvavan.cnmeach.module.gift;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

/**
 * Code 844 (gift needs VIP): the confirm button opens the VIP purchase.
 */
class SendGiftFailDialogListener implements DialogCallbacks.OnActionListener {
    final GiftCategoryActivity activity;

    SendGiftFailDialogListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Forwards to the activity, which starts the VIP purchase.
        this.activity.openVipPropBuy();
    }
}
