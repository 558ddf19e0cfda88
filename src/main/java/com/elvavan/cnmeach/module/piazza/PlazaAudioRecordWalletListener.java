/*
 * Closes the dialog held by alertDialogUtil and opens the wallet screen from the audio record
 * activity when the bound view is clicked.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class PlazaAudioRecordWalletListener implements View.OnClickListener {
    private final NewPlazaAudioRecordActivity activity;
    private final AlertDialogUtil alertDialogUtil;

    PlazaAudioRecordWalletListener(NewPlazaAudioRecordActivity activity, AlertDialogUtil alertDialogUtil) {
        this.activity = activity;
        this.alertDialogUtil = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        alertDialogUtil.dismissDialog();

        Intent intent = new Intent(activity,
                MyWallet.class);
        // The activity's own startActivityNoClearTop helper is used here, not a plain
        // startActivity, so any launch flags come from that helper.
        activity.startActivityNoClearTop(intent);
    }
}
