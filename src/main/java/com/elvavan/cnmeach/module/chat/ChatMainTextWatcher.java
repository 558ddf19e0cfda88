/*
 * Switches the chat input bar between its send state and its idle state as the typed text changes,
 * and sets ChatMain's input mode to match.
 */
package com.elvavan.cnmeach.module.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvavan.cnmeach.common.util.TextDateUtils;

class ChatMainTextWatcher
    implements TextWatcher {
    final ChatMain chatMain;

    ChatMainTextWatcher(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void afterTextChanged(Editable editable) {
        // Any non-blank text hides the terms icon (8, GONE), makes the add icon invisible (4),
        // shows the send button (0, VISIBLE) and sets mode 102.
        if (!TextDateUtils.isNullOrBlankString(editable.toString())) {
            chatMain.approachedTermsImage.setVisibility(8);
            chatMain.addImage.setVisibility(4);
            chatMain.sendButton2.setVisibility(0);
            chatMain.setInputMode(102);
        } else {
            chatMain.approachedTermsImage.setVisibility(0);
            chatMain.addImage.setVisibility(0);
            chatMain.sendButton2.setVisibility(8);
            // Mode 100 is set only when the keyboard is down, so clearing text while typing keeps
            // the current mode.
            if (!chatMain.isKeyboardShown) {
                chatMain.setInputMode(100);
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
