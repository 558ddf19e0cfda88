/*
 * Click handler that copies the chat user's JID into the adapter's fromJid and opens that user's
 * page, doing nothing while chatMsgUtil has no user.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class UserClickListener implements View.OnClickListener{

    final ChatAdapter adapter;

    UserClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatMsgUtil.user != null){
            adapter.fromJid = adapter.chatMsgUtil.user.getJid();
            adapter.gotoUserPager(adapter.fromJid);
        }
    }
}
