/*
 * Click handler on a RecieveGiftsAcivity dialog that only dismisses the dialog held by the given
 * AlertDialogUtil. The gifts screen stays open.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CloseDialogClickListener2 implements View.OnClickListener {
    final RecieveGiftsAcivity activity;
    final AlertDialogUtil dialogUtil;

    CloseDialogClickListener2(RecieveGiftsAcivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        dialogUtil.dismissDialog();
    }
}
