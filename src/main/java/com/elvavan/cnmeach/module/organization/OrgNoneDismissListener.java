/*
 * Click listener that dismisses the dialog; the fragment reference is stored, but onClick never
 * reads it.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class OrgNoneDismissListener implements View.OnClickListener {
    final OrgNoneFragment fragment;
    final AlertDialogUtil dialogUtil;

    OrgNoneDismissListener(OrgNoneFragment fragment, AlertDialogUtil dialogUtil) {
        this.fragment = fragment;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
