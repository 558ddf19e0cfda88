/*
 * Dialog button listener that closes the given AlertDialogUtil through its dismissDialog method on
 * any click, whichever button was pressed.
 */
package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogUtil dialog;

    DismissDialogClickListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismissDialog();
    }
}
