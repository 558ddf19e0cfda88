/*
 * Opens the friend-info screen for a tapped ranked user, unless the user is null or is the
 * signed-in user.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class OpenFriendInfoListener implements View.OnClickListener {
    final GiftRankActivity owner;
    final User user;

    OpenFriendInfoListener(GiftRankActivity giftRankActivity, User user) {
        this.owner = giftRankActivity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            if (!App.myVcard.getJid().equals(user.getJid())) {
                Intent intent = new Intent();
                // The screen receives a fresh User carrying only the jid, together with isComeWed
                // set to true.
                User user = new User();
                user.setJid(this.user.getJid());
                intent.putExtra("user", user);
                intent.putExtra("isComeWed", true);
                intent.setClass(owner.activity, NewFriendInfo.class);
                owner.activity.startActivity(intent);
            }
        }
    }
}
