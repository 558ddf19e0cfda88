/*
 * On click, dismisses the new-user gift dialog if one exists, then moves the home screen to the
 * plaza.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * The button of the new-user plaza gift dialog: closes it and goes to the plaza.
 */
class GotoPlazaClickListener implements View.OnClickListener {
    final MainActivity activity;

    GotoPlazaClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null dialog is skipped, so the move to the plaza still happens.
        if (activity.giftDialog != null) {
            activity.giftDialog.dismiss();
        }
        // Runs after the dismiss, so the plaza shows without the dialog on top.
        activity.gotoPlaza();
    }
}
