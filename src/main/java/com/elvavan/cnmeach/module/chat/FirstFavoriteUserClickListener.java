/*
 * Click handler that opens the first entry of displayedUsers. A null or empty list makes the click
 * do nothing, so no index error occurs.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

class FirstFavoriteUserClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    FirstFavoriteUserClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.displayedUsers != null && !this.activity.displayedUsers.isEmpty()) {
            this.activity.openUserInfo((User) this.activity.displayedUsers.get(0));
        }
    }
}
