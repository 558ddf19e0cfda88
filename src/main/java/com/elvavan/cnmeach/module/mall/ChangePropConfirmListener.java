/*
 * Keeps the prop chosen in PropsBuyPropActivity; a click first calls dismissDialogs, then
 * showBuyConfirmDialog for that same prop, in that order.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import net.dalrira.Prop;

/**
 * Buy button of the change-prop dialog: gives up the current prop and goes on to the normal confirmation.
 */
class ChangePropConfirmListener implements View.OnClickListener {
    final PropsBuyPropActivity activity;
    final Prop prop;

    ChangePropConfirmListener(PropsBuyPropActivity activity, Prop prop) {
        this.activity = activity;
        this.prop = prop;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialogs();
        this.activity.showBuyConfirmDialog(this.prop);
    }
}
