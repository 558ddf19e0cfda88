/*
 * Click handler that redraws the user list from the activity's displayedUsers, read at click time.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class FavoriteFilterClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    FavoriteFilterClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showUserList(this.activity.displayedUsers);
    }
}
