package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Opens the second displayed user; a list of one item throws here.
 */
class SecondFavoriteUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    SecondFavoriteUserClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.displayedUsers != null && !this.activity.displayedUsers.isEmpty()) {
            this.activity.openUserInfo((User) this.activity.displayedUsers.get(1));
        }
    }
}
