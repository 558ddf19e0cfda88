/*
 * Opens the friend-info screen for a tapped user other than the signed-in one, passing a User that
 * carries only the jid plus the isComeWed flag.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

class OpenWeddingFriendInfoListener implements View.OnClickListener {
    final GiftRankActivity owner;
    final User user;

    OpenWeddingFriendInfoListener(GiftRankActivity giftRankActivity, User user) {
        this.owner = giftRankActivity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user != null) {
            if (!App.myVcard.getJid().equals(user.getJid())) {
                Intent intent = new Intent();
                User user = new User();
                user.setJid(this.user.getJid());
                intent.putExtra("user", user);
                intent.putExtra("isComeWed", true);
                intent.setClass(owner.activity, NewFriendInfo.class);
                owner.activity.startActivity(intent);
                // Set only after the screen was started; tapping a null user or oneself leaves it
                // unchanged.
                App.weddingAnimationIsShow = true;
            }
        }
    }
}
