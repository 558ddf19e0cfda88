/*
 * Loads the next page of favorites: myoffset goes up by one (for example 0 to 1) before
 * getMyFavoriteData runs.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ChatFriendItemLayout layout;

    LoadMoreClickListener(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void onClick(View view) {
        layout.myoffset = 1 + layout.myoffset;
        layout.getMyFavoriteData();
    }
}
