/*
 * Hides the soft keyboard through App.imm using the search input's window token, with no extra
 * flags.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;

class HideKeyboardRunnable implements Runnable {
    final ChatFriendItemLayout layout;

    HideKeyboardRunnable(ChatFriendItemLayout chatfrienditemlayout) {
        layout = chatfrienditemlayout;
    }

    @Override
    public void run() {
        App.imm.hideSoftInputFromWindow(layout.searchInput.getApplicationWindowToken(), 0);
    }
}
