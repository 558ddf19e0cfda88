/*
 * Holds the dialog helper and the gift page; a click closes the dialog first and then starts the
 * wallet from the page's host activity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button of the insufficient-funds dialog: closes it and opens the wallet.
 */
class InsufficientFundsRechargeListener implements View.OnClickListener {
    final GiftPageFragment fragment;
    final AlertDialogUtil dialog;

    InsufficientFundsRechargeListener(GiftPageFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closed first, so the wallet opens with no dialog left over the gift page.
        this.dialog.dismissDialog();
        // Needs the fragment attached, since the intent's context comes from its activity.
        this.fragment.launchActivity(new Intent(this.fragment.getActivity(), MyWallet.class));
    }
}
