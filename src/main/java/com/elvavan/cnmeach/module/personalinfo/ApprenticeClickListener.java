/*
 * Opens UserApprenticeActivity when a view whose tag holds a User is clicked. It skips a null tag
 * and the signed-in user's own jid. The extra it sends is the page's mUser, not the tagged user.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.apprentice.UserApprenticeActivity;

class ApprenticeClickListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;

    ApprenticeClickListener(NewFriendInfo newFriendInfo) {
        this.personalInfo = newFriendInfo;
    }

    @Override
    public void onClick(View v) {
        final User user = (User)v.getTag();
        if (user != null && !App.myVcard.getJid().equals(user.getJid())) {
            Intent intent = new Intent(personalInfo,
                    UserApprenticeActivity.class);
            intent.putExtra("user", personalInfo.mUser);
            personalInfo.startActivityNoClearTop(intent);
        }
    }
}
