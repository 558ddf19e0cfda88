/*
 * Dialog list listener that closes the menu dialog and then passes the tapped item index to the
 * activity's onOrgMenuClick.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogItemClickListener implements DialogInterface.OnClickListener {

    final OrganizationActivityOld activity;
    final AlertDialogUtil dialogUtil;

    DialogItemClickListener(OrganizationActivityOld organizationactivityold, AlertDialogUtil alertdialogutil){
        activity = organizationactivityold;
        dialogUtil = alertdialogutil;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i){
        dialogUtil.dismissDialog();
        // The index i is passed on unchanged, so its meaning depends on the order of the items the
        // dialog was built with.
        activity.onOrgMenuClick(i);
    }
}
