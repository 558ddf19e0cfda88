/*
 * Reads the User from the clicked view's tag and calls openChat with that user's jid and sex. The
 * tag must be a non-null User or the click throws.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class UserTagChatListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;
    UserTagChatListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        User user = (User)v.getTag();
        personalInfo.openChat(user.getJid(), user.getSex());
    }
}
