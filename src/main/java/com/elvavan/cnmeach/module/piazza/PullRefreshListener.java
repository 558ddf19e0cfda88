/*
 * Pull-to-refresh on the search list asks for the next page of results for the current keyword.
 * When loadMoreSearchResults returns false, the spinner is stopped at once; otherwise it keeps
 * running until SearchResultReceiver calls onRefreshComplete.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    private final PlazaSelectUserActivity activity;

    PullRefreshListener(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loadMoreSearchResults(activity.searchKeyword)) {
            activity.searchRefreshView.onRefreshComplete();
        }
    }
}
