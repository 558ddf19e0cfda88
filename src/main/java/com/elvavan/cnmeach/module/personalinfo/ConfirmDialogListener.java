/*
 * Dialog listener that dismisses the dialog, then passes the button or item index from
 * DialogInterface to PersonalInfo.handleDialogClick.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfo personalInfo;

    ConfirmDialogListener(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void onClick(DialogInterface dialog, int paramAnonymousInt) {
        dialog.dismiss();
        personalInfo.handleDialogClick(paramAnonymousInt);
    }
}
