/*
 * Views the posts by this author. It closes the avatar dialog and passes the tweet to the list
 * item's handler as message 11, the same code PlazaSweetTweetClickListener sends.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

class PlazaAvatarTweetClickListener implements View.OnClickListener {
	final Dialog dialog;
	final PlazaAvatarClickListener outer;

	PlazaAvatarTweetClickListener(PlazaAvatarClickListener outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 查看Ta发的帖子
		dialog.dismiss();
		Message msg = new Message();
		msg.what = 11;
		msg.obj = outer.tweet;
		outer.item.mHandler.dispatchMessage(msg);
	}
}
