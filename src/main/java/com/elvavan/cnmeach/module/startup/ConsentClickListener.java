/*
 * Handles the Agree button of the privacy dialog: it closes the dialog, stores that consent was
 * given, and resumes startup through proceedAfterConsent.
 */
package com.elvavan.cnmeach.module.startup;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;

class ConsentClickListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final AlertDialogUtil dialog;

    ConsentClickListener(WelcomeActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // Storing false makes showPrivacyDialog skip the dialog on later launches; commit writes
        // synchronously, so the flag is saved before startup continues.
        App.settings.edit().putBoolean(MyConstants.SAVE_IS_SHOWYINSI, false).commit();
        activity.proceedAfterConsent();
    }
}
