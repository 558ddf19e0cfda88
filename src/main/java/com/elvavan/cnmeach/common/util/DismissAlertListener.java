/*
 * Dialog button listener that asks the held AlertDialogUtil to dismiss its dialog on any button
 * press, whichever button index arrives.
 */
package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
    final AlertDialogUtil alertUtil;

    DismissAlertListener(AlertDialogUtil alertUtil) {
        this.alertUtil = alertUtil;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.alertUtil.dismissDialog();
    }
}
