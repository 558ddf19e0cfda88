/*
 * Click listener that dismisses the given dialog helper; no further action follows on the owning
 * screen.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissOnlyClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialog;

    DismissOnlyClickListener(final NewFriendInfo owner,
                             final AlertDialogUtil dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog is the entire effect of the click.
        dialog.dismissDialog();
    }
}
