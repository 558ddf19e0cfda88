/*
 * Calls dismissDialogs on PropsBuyPropActivity before opening MyWallet through startMyActivity, so
 * the dialogs are closed before the wallet screen starts.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Recharge button of the car not-enough-money dialog: closes it and opens the wallet.
 */
class NoGoldRechargeListener implements View.OnClickListener {
    final PropsBuyPropActivity activity;

    NoGoldRechargeListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialogs();
        this.activity.startMyActivity(new Intent(this.activity, MyWallet.class));
    }
}
