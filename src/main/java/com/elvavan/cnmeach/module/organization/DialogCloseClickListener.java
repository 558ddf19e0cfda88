/*
 * View click listener that closes the dialog managed by the given AlertDialogUtil; the clicked
 * view is not inspected, so any view it is attached to closes the dialog.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogCloseClickListener implements android.view.View.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final OrganizationActivityOld activity;

    DialogCloseClickListener(OrganizationActivityOld organizationactivityold, AlertDialogUtil alertdialogutil){
        activity = organizationactivityold;
        dialogUtil = alertdialogutil;
    }

    @Override
    public void onClick(View view){
        dialogUtil.dismissDialog();
    }
}
