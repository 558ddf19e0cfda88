/*
 * Dialog button listener that dismisses the dialog through the held AlertDialogUtil, regardless of
 * which button was pressed.
 */
package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

final class DismissAlertListener3 implements DialogInterface.OnClickListener {
    final AlertDialogUtil alertUtil;

    DismissAlertListener3(AlertDialogUtil alertUtil) {
        this.alertUtil = alertUtil;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.alertUtil.dismissDialog();
    }
}
