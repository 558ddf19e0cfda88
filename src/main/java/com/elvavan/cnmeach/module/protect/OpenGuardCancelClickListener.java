/*
 * Cancel handler for the open-guard dialog: it closes the activity's dialog and resets
 * activity.selectedInfo to null.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

class OpenGuardCancelClickListener implements View.OnClickListener {
	final OpenGuardActivity activity;

	OpenGuardCancelClickListener(final OpenGuardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismissDialog();
		activity.selectedInfo = null;
	}
}
