/*
 * Confirm-button handler that closes its dialog and then passes the text given at construction to
 * IqRequests.deletePlazaSong.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import net.calnovan.IqRequests;

class KgeHomeShareClickListener implements View.OnClickListener {
    final String text;
    final KgeHomeActivity activity;
    final AlertDialogUtil dialog;

    KgeHomeShareClickListener(final KgeHomeActivity activity,
            AlertDialogUtil dialog, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even if the request call throws.
        dialog.dismissDialog();
        IqRequests.deletePlazaSong(text);
    }
}
