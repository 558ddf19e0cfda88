/*
 * Click listener that dismisses the Dialog it was built with whenever its view is clicked.
 */
package com.elvavan.cnmeach.module.protect;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final MyProtectActivity activity;

	DismissDialogClickListener(final MyProtectActivity activity,
			final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
