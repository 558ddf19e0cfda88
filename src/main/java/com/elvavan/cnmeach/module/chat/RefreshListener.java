/*
 * Makes a pull-to-refresh on the notice list fetch more messages through
 * NoticeMsgActivity.loadMoreMessages.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NoticeMsgActivity activity;

    RefreshListener(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMoreMessages();
    }
}
