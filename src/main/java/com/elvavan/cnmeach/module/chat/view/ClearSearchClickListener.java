/*
 * Click handler that empties the friend layout's search box and then asks the layout for a posted
 * refresh.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

class ClearSearchClickListener implements android.view.View.OnClickListener {
    final ChatFriendItemLayout layout;

    ClearSearchClickListener(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void onClick(View view) {
        layout.searchInput.setText("");
        layout.postRefresh();
    }
}
