/*
 * Click listener that hands the tap to MyProtectActivity, which shows the dialog explaining guard
 * points.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

/**
 * Explains how guard points are earned.
 */
class JifenTipClickListener implements View.OnClickListener {
    final MyProtectActivity activity;

    JifenTipClickListener(MyProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showJifenTipDialog();
    }
}
