/*
 * Click handler that reads the clicked view's tag and tests it for the chatbar index path.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatbarClickListener
    implements android.view.View.OnClickListener {
    final ChatAdapter adapter;

    ChatbarClickListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    public void onClick(View view) {
        // The tag must be a String; any other type throws ClassCastException, and null throws
        // NullPointerException.
        if (((String)view.getTag()).contains("/chatbar/index/")) {
        }
    }
}
