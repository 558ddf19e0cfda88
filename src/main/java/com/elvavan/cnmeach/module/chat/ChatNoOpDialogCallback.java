/*
 * Dialog action callback whose execute does nothing, for places that need a callback but no
 * action.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/** 空实现Dialog回调 */
class ChatNoOpDialogCallback implements OnActionListener {
    final ChatMain chatMain;

    ChatNoOpDialogCallback(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    @Override
    public void execute() {
    }

}
