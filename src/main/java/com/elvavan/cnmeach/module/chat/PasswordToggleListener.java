/*
 * Closes ChatMain's two-minute dialog on click, and does nothing when that dialog reference is
 * null.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * The close button of the two-minute no-reply dialog.
 */
class PasswordToggleListener implements View.OnClickListener {
    final ChatMain chatMain;

    PasswordToggleListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    public void onClick(View v) {
        if (chatMain.twoMinDialog != null) {
            chatMain.twoMinDialog.dismiss();
        }
    }
}
