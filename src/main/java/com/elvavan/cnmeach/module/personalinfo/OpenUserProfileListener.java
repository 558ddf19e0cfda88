/*
 * Opens another NewFriendInfo page for the User held in the clicked view's tag. Nothing happens
 * when the tag is null or belongs to the signed-in user.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;

class OpenUserProfileListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    OpenUserProfileListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        final User user = (User)v.getTag();
        if (user != null && !App.myVcard.getJid().equals(user.getJid())) {
            Intent intent = new Intent(personalInfo, NewFriendInfo.class);
            intent.putExtra("user", user);
            personalInfo.startMyActivity(intent);
        }
    }

}
