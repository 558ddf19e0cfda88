package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Opens the fourth displayed user when the list holds at least four items.
 */
class FourthFavoriteUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    FourthFavoriteUserClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.displayedUsers != null && this.activity.displayedUsers.size() > 3) {
            this.activity.openUserInfo((User) this.activity.displayedUsers.get(3));
        }
    }
}
