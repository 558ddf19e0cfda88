/*
 * Closes the Dialog instance given at construction, instead of going through the activity's
 * dialogManager as the other dialog button handlers do.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final PlazaSelectUserActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(PlazaSelectUserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
