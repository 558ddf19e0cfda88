package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Opens the third displayed user when the list holds at least three items.
 */
class ThirdFavoriteUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    ThirdFavoriteUserClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.displayedUsers != null && this.activity.displayedUsers.size() > 2) {
            this.activity.openUserInfo((User) this.activity.displayedUsers.get(2));
        }
    }
}
