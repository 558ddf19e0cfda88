/*
 * Only forwards the click to the activity's showRepairSignDialog; the clicked view is not used.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * The repair button of the login-award dialog: asks whether to pay for the missed days.
 */
class OptionClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRepairSignDialog();
    }
}
