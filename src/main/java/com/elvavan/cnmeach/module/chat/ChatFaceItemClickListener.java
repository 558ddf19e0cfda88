/*
 * Item listener for the chat face grid that sends the tapped face straight into the chat through
 * ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.ChatFace;

class ChatFaceItemClickListener implements AdapterView.OnItemClickListener {
    final ChatMain chatMain;

    final ChatFaceAdapter chatFaceAdapter;

    ChatFaceItemClickListener(ChatMain chatMain, ChatFaceAdapter chatFaceAdapter) {
        super();
        this.chatMain = chatMain;
        this.chatFaceAdapter = chatFaceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter given at construction, so this listener belongs on the
        // grid that adapter backs.
        ChatFace cf = (ChatFace) chatFaceAdapter.getItem(position);
        chatMain.sendChatFace(cf);
    }

}
