/*
 * Dialog button handler that first closes the dialog held by the given AlertDialogUtil. It then
 * starts PageLogin through PersonalInfo.startMyActivity, with the BindPhone extra set to true.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.account.PageLogin;

class BindPhoneDialogListener implements View.OnClickListener {
    final PersonalInfo personalInfo;
    final AlertDialogUtil dialogUtil;

    BindPhoneDialogListener(PersonalInfo personalInfo, AlertDialogUtil dialogUtil) {
        this.personalInfo = personalInfo;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        dialogUtil.dismissDialog();
        Intent intent = new Intent(personalInfo, PageLogin.class);
        intent.putExtra("BindPhone", true);
        personalInfo.startMyActivity(intent);
    }
}
