/*
 * Redraws the list row for one message through the adapter's updateSingleRow; the message is fixed
 * when the task is made, while the list view is read when it runs.
 */
package com.elvavan.cnmeach.common.util;

import net.dalrira.Message;

class UpdateRowTask implements Runnable {
    final Message message;
    final ChatMsgUtil chatMsgUtil;
    
    UpdateRowTask(final ChatMsgUtil chatMsgUtil, final Message message) {
        this.chatMsgUtil = chatMsgUtil;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.chatMsgUtil.chatAdapte.updateSingleRow(this.chatMsgUtil.mListView, this.message);
    }
}
