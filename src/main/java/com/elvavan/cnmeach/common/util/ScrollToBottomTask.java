/*
 * Scrolls the chat list to its last row, using the adapter's count at the moment the task runs.
 */
package com.elvavan.cnmeach.common.util;

class ScrollToBottomTask implements Runnable {
    final ChatMsgUtil chatMsgUtil;
    
    ScrollToBottomTask(final ChatMsgUtil chatMsgUtil) {
        this.chatMsgUtil = chatMsgUtil;
    }
    
    @Override
    public void run() {
        this.chatMsgUtil.mListView.setSelection(this.chatMsgUtil.mListView.getAdapter().getCount() - 1);
    }
}
