/*
 * Click handler that closes the dialog shown through the given AlertDialogUtil on the personal
 * info screen. Nothing else happens on the click.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener2 implements View.OnClickListener {
	final PersonalInfo personalInfo;
	final AlertDialogUtil dialogUtil;

	DismissDialogClickListener2(PersonalInfo personalInfo, AlertDialogUtil dialogUtil) {
		this.personalInfo = personalInfo;
		this.dialogUtil = dialogUtil;
	}

	@Override
	public void onClick(View view) {
		dialogUtil.dismissDialog();
	}
}
