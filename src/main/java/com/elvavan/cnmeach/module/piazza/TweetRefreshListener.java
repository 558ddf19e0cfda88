/*
 * Pull-to-refresh handler for the tweet list. It marks the fragment as refreshing, then asks for
 * older tweets through one of two request paths depending on the tab.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import net.calnovan.TalreraService;

/**
 * 下拉列表：取更早的留言；查看别的联盟时按当前类别取。
 */
class TweetRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PlazaFragment fragment;

    TweetRefreshListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefreshing = true;
        // When viewing another organization, the request reuses the category stored in
        // TalreraService.view_org_reqtype, so the pull keeps the current filter.
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.requestViewTweetList(TalreraService.view_org_reqtype);
        } else {
            fragment.requestTweetList(false);
        }
    }
}
