/*
 * Calls dismissDialogs on PropsBuyPropActivity and does nothing else: no purchase, no navigation.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * Cancel button of the change-prop dialog: keeps the current prop.
 */
class ChangePropCancelListener implements View.OnClickListener {
    final PropsBuyPropActivity activity;

    ChangePropCancelListener(PropsBuyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialogs();
    }
}
