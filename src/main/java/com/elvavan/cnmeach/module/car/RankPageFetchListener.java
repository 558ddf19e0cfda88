/*
 * Load callbacks for the friend ranking list. Load more posts a Message with arg1 20 to the
 * activity's requestHandler, and refresh posts one with arg1 22; that handler does the actual
 * request. When App.isSendDataEnable() is false, no message is sent and onLoadCompleted is called
 * at once, so the list does not stay in its loading state.
 */
package com.elvavan.cnmeach.module.car;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

class RankPageFetchListener implements PullRefreshAndLoadMoreNewView.LoadStateListener {
    final CarRankActivity activity;

    RankPageFetchListener(CarRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        if (App.isSendDataEnable()) {
            Message msg = Message.obtain();
            msg.arg1 = 20;
            activity.requestHandler.sendMessage(msg);
        } else {
            activity.friendRankListView.onLoadCompleted();
        }
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView view) {
        if (App.isSendDataEnable()) {
            Message msg = activity.requestHandler.obtainMessage();
            msg.arg1 = 22;
            activity.requestHandler.sendMessage(msg);
        } else {
            activity.friendRankListView.onLoadCompleted();
        }
    }
}
