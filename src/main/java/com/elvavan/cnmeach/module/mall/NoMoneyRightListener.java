/*
 * Calls dismissDialogs on PropsBuyPropActivity before opening MyWallet through startMyActivity, so
 * the dialogs are closed before the wallet screen starts.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button of the not-enough-money dialog: closes it and opens the wallet.
 */
class NoMoneyRightListener implements View.OnClickListener {
    final PropsBuyPropActivity activity;

    NoMoneyRightListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialogs();
        this.activity.startMyActivity(new Intent(this.activity, MyWallet.class));
    }
}
