/*
 * Rebuilds the tweet list after a fetch. It clears the refreshing flag and ends the
 * pull-to-refresh, then hands off to flushViewOrgList when viewing another organization. Otherwise
 * it copies TalreraService.tweets or org_tweets into a new Vector for the adapter. A non-empty
 * list shows the list views and the to-bottom image; an empty one shows the no-data text instead.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.Vector;
import android.view.View;
import com.elvavan.cnmeach.R;
import net.calnovan.TalreraService;

/**
 * 留言列表取回后重建列表：有数据显示列表，没有数据显示提示；addMoreSize 大于 0 时停在新加载的第一条。
 */
class FlushViewRunnable implements Runnable {
    final PlazaFragment fragment;
    final boolean isHasTop;
    final boolean isChange;
    final int addMoreSize;

    FlushViewRunnable(PlazaFragment fragment, boolean isHasTop, boolean isChange, int addMoreSize) {
        this.fragment = fragment;
        this.isHasTop = isHasTop;
        this.isChange = isChange;
        this.addMoreSize = addMoreSize;
    }

    @Override
    public void run() {
        // Reset before any branch, so a later pull can start even on the organization path.
        fragment.isRefreshing = false;
        fragment.pullRefreshList.onRefreshComplete();
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.flushViewOrgList(addMoreSize, isHasTop, isChange);
            return;
        }
        Vector<Tweet> source = PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA ? TalreraService.tweets
                : TalreraService.org_tweets;
        // A fresh copy keeps the adapter from sharing the service's Vector. A null source gives an
        // empty list and the no-data branch.
        Vector<Tweet> tweets = new Vector<Tweet>();
        if (source != null) {
            tweets.addAll(source);
        }
        fragment.tweetAdapter.setDataSet(tweets);
        fragment.tweetAdapter.notifyDataSetChanged();
        if (tweets.size() > 0) {
            fragment.showDataLayout.setVisibility(View.VISIBLE);
            fragment.pullRefreshList.setVisibility(View.VISIBLE);
            fragment.tweetListView.setVisibility(View.VISIBLE);
            fragment.otherLayout.setVisibility(View.GONE);
            // With addMoreSize 20, row 20 is placed 25 pixels below the top of the list; with 0
            // the list jumps to its end.
            if (addMoreSize > 0) {
                fragment.tweetListView.setSelectionFromTop(addMoreSize, 25);
            } else {
                fragment.tweetListView.setSelection(tweets.size());
            }
            fragment.toBottomImage.setVisibility(View.VISIBLE);
        } else {
            fragment.showDataLayout.setVisibility(View.GONE);
            fragment.otherLayout.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.VISIBLE);
            fragment.noDataText.setText(fragment.mActivity.getString(R.string.string_plaza_org_no_data));
            fragment.toBottomImage.setVisibility(View.GONE);
        }
    }
}
