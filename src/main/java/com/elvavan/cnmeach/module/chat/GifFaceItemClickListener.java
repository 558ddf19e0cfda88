/*
 * Item listener for the GIF face grid that sends the tapped animated face into the chat through
 * ChatMain.sendGifFace.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.ChatFace;

class GifFaceItemClickListener implements AdapterView.OnItemClickListener {

    final ChatMain chatMain;

    final GifFaceAdapter gifFaceAdapter;

    GifFaceItemClickListener(ChatMain chatMain, GifFaceAdapter gifFaceAdapter) {
        super();
        this.chatMain = chatMain;
        this.gifFaceAdapter = gifFaceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter given at construction, so this listener belongs on the
        // grid that adapter backs.
        ChatFace cf = (ChatFace) gifFaceAdapter.getItem(position);
        chatMain.sendGifFace(cf);
    }
}
