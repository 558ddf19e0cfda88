package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;

/**
 * The default accept button: closes the AlertDialogUtil dialog.
 */
class UiDialogCancelListener implements DialogInterface.OnClickListener {

	final AlertDialogUtil util;

	UiDialogCancelListener(AlertDialogUtil util) {
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		util.dismissDialog();
	}
}
