/*
 * Handler that switches ChatListView between its message list and its empty layout according to
 * the message code.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.os.Handler;
import android.os.Message;

class ViewSwitchHandler extends Handler {
    final ChatListView listView;

    ViewSwitchHandler(ChatListView chatlistview) {
        listView = chatlistview;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 1 hides the list (8 is View.GONE) and shows the empty layout (0 is
            // View.VISIBLE); code 2 does the reverse, and other codes are ignored.
            case 1:
                listView.listView.setVisibility(8);
                listView.noMessageLayout.setVisibility(0);
                break;
            case 2:
                listView.listView.setVisibility(0);
                listView.noMessageLayout.setVisibility(8);
                break;
            default:
                break;
        }
    }
}
