/*
 * Dialog button listener that closes the dialog held by the given AlertDialogUtil, whichever
 * button is pressed.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final OrganizationActivityOld activity;

    DialogCancelListener(OrganizationActivityOld organizationactivityold, AlertDialogUtil alertdialogutil){
        activity = organizationactivityold;
        dialogUtil = alertdialogutil;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i){
        // Dismissal goes through the shared AlertDialogUtil rather than the DialogInterface
        // argument, and the button index is not consulted.
        dialogUtil.dismissDialog();
    }
}
