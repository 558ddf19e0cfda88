/*
 * Picks whose page to open from the side the message is on: your own jid for a right-hand message,
 * otherwise the chat user's. The choice goes into the adapter's fromJid, which keeps its old value
 * when the user is null.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

// 点击头像，打开发送者的个人页面
class SenderProfileClickListener implements View.OnClickListener {

	final Message message;
	final ChatAdapter adapter;

    SenderProfileClickListener(ChatAdapter mAdapter, Message mMessage) {
        adapter = mAdapter;
        message = mMessage;
    }

	@Override
	public void onClick(View arg0) {
		if (adapter.isRightMessage(message)) {
			adapter.fromJid = App.myVcard.getJid();
		} else if (adapter.chatMsgUtil.user != null) {
			adapter.fromJid = adapter.chatMsgUtil.user.getJid();
		}
		adapter.gotoUserPager(adapter.fromJid);
	}
}
