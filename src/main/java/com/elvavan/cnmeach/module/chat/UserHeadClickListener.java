/*
 * Opens the profile screen for the user given at construction, passed as the serializable extra
 * "user", after closing ChatMain's no-reply dialog if that reference is set.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * The avatar in the two-minute no-reply dialog opens the recommended user's page.
 */
class UserHeadClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final User user;

    UserHeadClickListener(ChatMain chatMain, User user) {
        this.chatMain = chatMain;
        this.user = user;
    }

    public void onClick(View v) {
        // The null check lets the avatar open the profile even when twoMinDialog is not set.
        if (chatMain.twoMinDialog != null) {
            chatMain.twoMinDialog.dismiss();
        }
        Intent intent = new Intent(chatMain, NewFriendInfo.class);
        intent.putExtra("user", user);
        chatMain.startMyActivity(intent);
    }
}
