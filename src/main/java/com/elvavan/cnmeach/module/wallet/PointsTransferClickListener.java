/*
 * One listener serves the transfer button and every other view it is set on.
 */
package com.elvavan.cnmeach.module.wallet;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * Transfer button: hides the keyboard and checks the form; the title bar's left button closes
 * the screen.
 */
class PointsTransferClickListener implements View.OnClickListener {
    final PointsTransferActivity activity;

    PointsTransferClickListener(PointsTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_transfer_points) {
            activity.hideKeyboard();
            activity.submitTransfer();
        } else {
            activity.finish();
        }
    }
}
