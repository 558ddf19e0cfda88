/*
 * Runnable whose run only requests a new layout pass for chatMain's menu_item_layout.
 */
package com.elvavan.cnmeach.module.chat;

class MenuLayoutRefreshRunnable implements Runnable {
    final ChatAddMenuController owner;

    MenuLayoutRefreshRunnable(ChatAddMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.chatMain.menu_item_layout.requestLayout();
    }
}
