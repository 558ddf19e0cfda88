/*
 * Opens the NewFriendInfo screen for the jid whose page KgeHomeActivity is showing.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class KgeHomeUserInfoClickListener implements View.OnClickListener {
    final KgeHomeActivity activity;

    KgeHomeUserInfoClickListener(final KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewFriendInfo.class);
        // A fresh User is sent as the "user" extra with only its jid set from targetJid. No other
        // profile fields are filled here.
        User user = new User();
        user.setJid(activity.targetJid);
        intent.putExtra("user", user);
        activity.startMyActivity(intent);
    }
}
