/*
 * Action callback for an AlertDialogCreator dialog: execute() dismisses that dialog and then opens
 * MyWallet by passing an intent, built against the fragment's activity, to the fragment's
 * launchActivity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class GiftPageRechargeConfirmListener implements DialogCallbacks.OnActionListener {
    final GiftPageFragment fragment;
    final AlertDialogCreator creator;

    GiftPageRechargeConfirmListener(final GiftPageFragment giftPageFragment, final AlertDialogCreator alertDialogCreator) {
        this.fragment = giftPageFragment;
        this.creator = alertDialogCreator;
    }

    @Override
    public void execute() {
        this.creator.dismissDialog();
        final Intent intent = new Intent(this.fragment.getActivity(), MyWallet.class);
        this.fragment.launchActivity(intent);
    }
}
