/*
 * Dismisses the avatar dialog and logs the same analytics event as a click on one's own avatar. It
 * then sends message 101, with the tweet author's jid in an Intent, synchronously to the list
 * item's handler.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.UmengUtils;

class PlazaAvatarHomeClickListener implements View.OnClickListener {
	final Dialog dialog;
	final PlazaAvatarClickListener outer;

	PlazaAvatarHomeClickListener(PlazaAvatarClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UmengUtils
				.onEvent(outer.context, "PLAZA_VIEW_CLICK_ACATAR", null, null);
		Message msg = new Message();
		msg.what = 101;
		Intent intent = new Intent();
		intent.putExtra("jid", outer.tweet.getUsername());
		msg.obj = intent;
		outer.item.mHandler.dispatchMessage(msg);
	}
}
