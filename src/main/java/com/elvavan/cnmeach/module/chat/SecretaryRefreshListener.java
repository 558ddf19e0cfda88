/*
 * On pull-to-refresh, works out which history page SecretaryActivity should load from the number
 * of messages it holds, then reloads the history.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class SecretaryRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final SecretaryActivity activity;

    SecretaryRefreshListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Integer division: if MSG_ONEPAGE_COUNT were 20, 45 held messages would give page 2.
        activity.pageIndex = activity.chatMessages.size()
                / SecretaryActivity.MSG_ONEPAGE_COUNT;
        activity.loadHistory(false);
    }
}
