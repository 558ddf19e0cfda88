/*
 * Click handler for a dialog button that only dismisses the AlertDialogUtil it was built with and
 * leaves the activity's state untouched.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class KgeHomeDialogCancelListener implements View.OnClickListener {
    final KgeHomeActivity activity;
    final AlertDialogUtil dialog;

    KgeHomeDialogCancelListener(final KgeHomeActivity activity,
            AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the only action, and no request is sent.
        dialog.dismissDialog();
    }
}
