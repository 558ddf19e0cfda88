/*
 * Dialog action callback that, when executed, first dismisses its AlertDialogCreator dialog and
 * then starts MyWallet through GiftPageFragment.launchActivity, using an explicit intent created
 * from the fragment's activity.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class GiftRechargeConfirmListener implements DialogCallbacks.OnActionListener {
    final GiftPageFragment fragment;
    final AlertDialogCreator creator;

    GiftRechargeConfirmListener(final GiftPageFragment giftPageFragment, final AlertDialogCreator alertDialogCreator) {
        this.fragment = giftPageFragment;
        this.creator = alertDialogCreator;
    }

    @Override
    public void execute() {
        this.creator.dismissDialog();
        Intent intent = new Intent(this.fragment.getActivity(), MyWallet.class);
        this.fragment.launchActivity(intent);
    }
}
