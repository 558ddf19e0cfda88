/*
 * Runnable that moves the given MyGiftScrollLayout to screen 1 when run; the index is fixed and
 * nothing on the owner changes.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;

class SetCurScreenRunnable implements Runnable {
    
    final ChatAddMenuController owner;
    final MyGiftScrollLayout layout;

    SetCurScreenRunnable(ChatAddMenuController owner, MyGiftScrollLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }
    
    @Override
    public void run() {
        layout.setCurScreen(1);
    }
}
