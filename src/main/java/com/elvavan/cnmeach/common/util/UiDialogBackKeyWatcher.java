package com.elvavan.cnmeach.common.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the AlertDialogUtil dialog on the back key; other keys pass through.
 */
class UiDialogBackKeyWatcher implements DialogInterface.OnKeyListener {

	final AlertDialogUtil util;

	UiDialogBackKeyWatcher(AlertDialogUtil util) {
		this.util = util;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			util.dismissDialog();
		}
		return true;
	}
}
