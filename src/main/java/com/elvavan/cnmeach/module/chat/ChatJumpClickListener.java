/*
 * Opens the stored ButtonInfo URL through InnerGotoManager, using the chat context and mJumpUtils'
 * jump handler. setShareContact(14) runs first, so the jump utilities hold that value before
 * gotoInner reads them.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.InnerGotoManager;

import net.dalrira.ButtonInfo;

class ChatJumpClickListener implements View.OnClickListener {

    final ButtonInfo info;
	final ChatAdapter adapter;

    ChatJumpClickListener(ChatAdapter chatAdapter, ButtonInfo buttonInfo) {
        adapter = chatAdapter;
        info = buttonInfo;
    }

	@Override
	public void onClick(View arg0) {
		adapter.chatMsgUtil.mJumpUtils.setShareContact(14);
		InnerGotoManager.getInstance().gotoInner(adapter.chatMsgUtil.ctx, adapter.chatMsgUtil.mJumpUtils.getJumpHandler(), info.getUrl(), "app", false);
	}
}
