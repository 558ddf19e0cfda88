/*
 * Handles the Exit button of the privacy dialog: it dismisses the dialog and then calls
 * App.killAllActivities, so startup does not continue without consent.
 */
package com.elvavan.cnmeach.module.startup;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ExitClickListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final AlertDialogUtil dialog;

    ExitClickListener(WelcomeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        App.killAllActivities();
    }
}
