/*
 * Dialog action on the car ranking screen. It closes the AlertDialogCreator dialog and then opens
 * MyWallet through the activity's startMyActivity, so the dialog is gone before the wallet screen
 * starts.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class CreatorRechargeRedirectListener implements DialogCallbacks.OnActionListener {
    final CarRankActivity activity;
    final AlertDialogCreator creator;

    CreatorRechargeRedirectListener(CarRankActivity activity, AlertDialogCreator creator) {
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
