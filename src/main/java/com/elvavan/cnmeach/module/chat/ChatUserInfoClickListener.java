/*
 * Click handler for a clickable colored span that opens the friend info screen for the chat
 * partner.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.view.ClickableColorSpan;
import com.elvavan.cnmeach.common.view.ListCallbacks;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class ChatUserInfoClickListener implements ListCallbacks.ItemClickListener<ClickableColorSpan> {
    final ChatMain chatMain;

    ChatUserInfoClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onItemClick(View view, ClickableColorSpan colorSpan) {
        // A new User carrying only the partner's jid is sent, so the info screen gets no other
        // user data from here, and the clicked span is ignored.
        User mUser = new User();
        mUser.setJid(this.chatMain.user.getJid());
        Intent intent = new Intent();
        intent.setClass(this.chatMain, NewFriendInfo.class);
        intent.putExtra("user", mUser);
        this.chatMain.startActivity(intent);
    }
}
