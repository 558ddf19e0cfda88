/*
 * Dialog button handler that ignores the dialog and the button index and calls dialogDismiss on
 * the BaseActivity it was built with.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

class BaseActivityDialogDismissListener implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	BaseActivityDialogDismissListener(BaseActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogDismiss();
	}
}
