/*
 * Click listener for a recharge prompt: it closes the AlertDialogUtil dialog, then opens MyWallet
 * through the fragment's launchActivity, with the intent built from the fragment's activity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class GiftPageRechargeClickListener implements View.OnClickListener {
    final GiftPageFragment fragment;
    final AlertDialogUtil util;

    GiftPageRechargeClickListener(final GiftPageFragment giftPageFragment, final AlertDialogUtil alertDialogUtil) {
        this.fragment = giftPageFragment;
        this.util = alertDialogUtil;
    }

    @Override
    public void onClick(final View view) {
        this.util.dismissDialog();
        final Intent intent = new Intent(this.fragment.getActivity(), MyWallet.class);
        this.fragment.launchActivity(intent);
    }
}
