/*
 * Reads the User stored as the clicked view's tag and passes only its jid to handleUserTag; a null
 * tag throws.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class UserTagJidListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;
    UserTagJidListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        User user = (User)v.getTag();
        personalInfo.handleUserTag(user.getJid());
    }
}
