/*
 * Worker thread that writes money alert value 1 into chat history for the current chat user's jid,
 * keeping the database call off the UI thread.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;

class UpdateMoneyAlertThread extends Thread {
    final LimitMoneyClickListener listener;

    UpdateMoneyAlertThread(LimitMoneyClickListener limitmoneyclicklistener) {
        super();
        listener = limitmoneyclicklistener;
    }

    public void run() {
        App.dbUtil.updateChatHistoryMoneyAlert(listener.adapter.chatMsgUtil.user.getJid(), 1);
    }
}
