/*
 * Closes the avatar action dialog when its cancel entry is clicked; nothing else happens.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.view.View;

class PlazaAvatarCancelClickListener implements View.OnClickListener {
	final PlazaAvatarClickListener outer;
	final Dialog dialog;

	PlazaAvatarCancelClickListener(PlazaAvatarClickListener outer,
			Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
