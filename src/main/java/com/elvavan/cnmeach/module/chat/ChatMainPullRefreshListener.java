/*
 * Pull-to-refresh handler that works out the next history page from the number of loaded messages
 * and then loads older messages.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class ChatMainPullRefreshListener
    implements PullToRefreshBase.OnRefreshListener {
    final ChatMain chatMain;

    ChatMainPullRefreshListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onRefresh() {
        // Integer division counts whole pages already loaded; for example, 45 messages with 20 per
        // page gives page 2.
        int i = chatMain.messageList.size() / ChatMain.MSG_ONEPAGE_COUNT;
        chatMain.currentTab = i;
        chatMain.loadHistoryMessages(false);
    }
}
