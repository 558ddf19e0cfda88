/*
 * Click listener that dismisses the dialog held by the given AlertDialogUtil and does nothing
 * else.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

final class OrgDismissListener implements View.OnClickListener {
    final AlertDialogUtil dialogUtil;

    OrgDismissListener(AlertDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
