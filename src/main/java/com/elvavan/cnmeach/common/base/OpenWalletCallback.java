/*
 * Dialog action callback that, when the action runs, builds an explicit intent for MyWallet and
 * launches it through the activity's own startMyActivity rather than calling startActivity
 * directly.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletCallback implements DialogCallbacks.OnActionListener {
    final BaseActivity activity;

    OpenWalletCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(activity, MyWallet.class);
        activity.startMyActivity(intent);
    }
}
