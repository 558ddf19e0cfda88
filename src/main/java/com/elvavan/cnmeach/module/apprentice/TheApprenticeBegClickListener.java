/*
 * Sends the request only while App allows sending; it shows the loading progress and disables the
 * action button first, so repeat taps can't send again while the request runs.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.view.View;

import com.elvavan.cnmeach.App;

class TheApprenticeBegClickListener implements View.OnClickListener {
    final TheApprenticeBegActivity activity;

    TheApprenticeBegClickListener(TheApprenticeBegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (App.isSendDataEnable()) {
            this.activity.showLoadingProgress();
            this.activity.actionButton.setEnabled(false);
            this.activity.submitRequest();
        }
    }
}
