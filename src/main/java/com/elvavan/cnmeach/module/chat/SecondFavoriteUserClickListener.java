package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Opens the second displayed user when the list holds at least two items.
 */
class SecondFavoriteUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    SecondFavoriteUserClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.displayedUsers != null && this.activity.displayedUsers.size() > 1) {
            this.activity.openUserInfo((User) this.activity.displayedUsers.get(1));
        }
    }
}
