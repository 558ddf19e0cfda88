/*
 * Only calls dismissDialogs on PropsBuyPropActivity; no purchase or navigation follows the click.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Cancel button of the car not-enough-money dialog: closes the dialogs.
 */
class NoGoldCancelListener implements View.OnClickListener {
    final PropsBuyPropActivity activity;

    NoGoldCancelListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialogs();
    }
}
