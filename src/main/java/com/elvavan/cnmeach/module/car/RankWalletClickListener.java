/*
 * Dialog button handler that closes its AlertDialogUtil dialog and then opens MyWallet through
 * CarRankActivity.startMyActivity, so the dialog is already gone when the wallet screen starts.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class RankWalletClickListener implements View.OnClickListener {
    final CarRankActivity activity;
    final AlertDialogUtil dialog;

    RankWalletClickListener(CarRankActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        Intent i = new Intent(activity, MyWallet.class);
        activity.startMyActivity(i);
    }
}
