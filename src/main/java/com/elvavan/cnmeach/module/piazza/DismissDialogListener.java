/*
 * Click listener that closes the given dialog when tapped and takes no other action.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil dialog;

    DismissDialogListener(PlazaFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is touched here; the fragment state stays as it is.
        dialog.dismissDialog();
    }
}
