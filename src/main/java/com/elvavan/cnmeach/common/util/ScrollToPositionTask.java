/*
 * Scrolls the chat list to row selectionCount - 1, reading selectionCount when the task runs
 * rather than when it is made.
 */
package com.elvavan.cnmeach.common.util;

class ScrollToPositionTask implements Runnable {
    final ChatMsgUtil chatMsgUtil;
    
    ScrollToPositionTask(final ChatMsgUtil chatMsgUtil) {
        this.chatMsgUtil = chatMsgUtil;
    }
    
    @Override
    public void run() {
        this.chatMsgUtil.mListView.setSelection(this.chatMsgUtil.selectionCount - 1);
    }
}
