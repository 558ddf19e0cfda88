/*
 * Starts the edit page through the context's startMyActivity and passes the message body under the
 * key intro_message, so that page must read that key.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.EditPersonIntroActivity;

import net.dalrira.Message;

// 打开个人介绍编辑页面，并带上消息内容
class EditIntroClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final Message message;

    EditIntroClickListener(ChatAdapter mAdapter, Message mMessage) {
        adapter = mAdapter;
        message = mMessage;
    }

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(adapter.chatMsgUtil.ctx, EditPersonIntroActivity.class);
		i.putExtra("intro_message", message.getBody());
		adapter.chatMsgUtil.ctx.startMyActivity(i);
	}

}
