/*
 * Dialog action with the same steps as the recharge redirect. When it runs, it dismisses the
 * AlertDialogCreator dialog first and then starts MyWallet through
 * CarRankActivity.startMyActivity.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class CreatorWalletRedirectListener implements DialogCallbacks.OnActionListener {
    final CarRankActivity activity;
    final AlertDialogCreator creator;

    CreatorWalletRedirectListener(CarRankActivity activity, AlertDialogCreator creator) {
        this.activity = activity;
        this.creator = creator;
    }

    @Override
    public void execute() {
        creator.dismissDialog();
        Intent i = new Intent(activity, MyWallet.class);
        activity.startMyActivity(i);
    }
}
