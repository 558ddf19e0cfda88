/*
 * When the search field's clear action fires, the layout rebuilds its list and then asks for a
 * posted refresh.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.view.CustomEditText;

class SearchEditCallback implements CustomEditText.ClearListener {
    final ChatFriendItemLayout layout;

    SearchEditCallback(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void onClear() {
        layout.refreshList();
        layout.postRefresh();
    }
}
