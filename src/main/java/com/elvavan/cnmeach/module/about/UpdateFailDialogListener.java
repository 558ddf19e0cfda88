/*
 * Center-button action for the new-style "check update connection failed" dialog: execute only
 * dismisses the AlertDialogCreator passed to the constructor.
 */
package com.elvavan.cnmeach.module.about;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

class UpdateFailDialogListener implements OnActionListener{

	final AboutActivity activity;
	private final AlertDialogCreator util;

	UpdateFailDialogListener(AboutActivity aboutActivity,
			AlertDialogCreator util) {
		activity = aboutActivity;
		this.util = util;
	}

	@Override
	public void execute() {
		util.dismissDialog();
	}
	
}
