/*
 * Click listener that dismisses a plain Dialog captured at construction, calling dismiss on it
 * directly rather than going through AlertDialogUtil.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

    final Dialog dialog;
    final OrganizationActivityOld activity;

    DialogDismissListener(OrganizationActivityOld organizationactivityold, Dialog dialog1){
        activity = organizationactivityold;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
