/*
 * Dialog button listener that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final PersonalInfo personalInfo;

    CancelDialogListener2(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
