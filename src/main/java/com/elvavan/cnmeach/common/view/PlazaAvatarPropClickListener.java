/*
 * Gives a prop. It closes the avatar dialog and opens PlazaSendPropDialog for the tweet. It then
 * stores that tweet in the static PlazaFragment.temClickTweet.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendPropDialog;

class PlazaAvatarPropClickListener implements View.OnClickListener {
	final PlazaAvatarClickListener outer;
	final Dialog dialog;

	PlazaAvatarPropClickListener(PlazaAvatarClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 赠送道具
		dialog.dismiss();
		PlazaSendPropDialog propDialog = new PlazaSendPropDialog(
				outer.context, outer.tweet);
		propDialog.show();
		// The static field keeps this tweet until the next such click overwrites it.
		PlazaFragment.temClickTweet = outer.tweet;
	}
}
