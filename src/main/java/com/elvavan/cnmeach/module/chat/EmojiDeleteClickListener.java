/*
 * Delete button of the face panel: each tap removes one character through ChatMain.deleteLastChar.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class EmojiDeleteClickListener implements View.OnClickListener {
    /**
     * Reaches ChatMain through the input listener that created this button's panel.
     */
    final ChatInputClickListener parent;

    EmojiDeleteClickListener(ChatInputClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.chatMain.deleteLastChar();
    }
}
