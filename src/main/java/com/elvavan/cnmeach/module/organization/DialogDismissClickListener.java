/*
 * Click listener that asks the supplied AlertDialogUtil to dismiss its dialog on every click,
 * whichever view it is attached to and whatever that view's id is.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissClickListener implements android.view.View.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final OrganizationActivityOld activity;

    DialogDismissClickListener(OrganizationActivityOld organizationactivityold, AlertDialogUtil alertdialogutil){
        activity = organizationactivityold;
        dialogUtil = alertdialogutil;
    }

    @Override
    public void onClick(View view){
        dialogUtil.dismissDialog();
    }
}
