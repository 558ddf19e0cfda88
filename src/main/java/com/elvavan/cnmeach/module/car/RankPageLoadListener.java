/*
 * Load callbacks for the main ranking list. Load more posts arg1 19 to the activity's
 * requestHandler and refresh posts arg1 21. When sending is disabled, onLoadCompleted ends the
 * load at once.
 */
package com.elvavan.cnmeach.module.car;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

class RankPageLoadListener implements PullRefreshAndLoadMoreNewView.LoadStateListener {
    final CarRankActivity activity;

    RankPageLoadListener(CarRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        // 排行榜最多加载100条
        if (activity.rankList.size() >= 100) {
            // The cap is checked before the send check, so with 100 entries load more ends without
            // a message even when sending is enabled. Refresh has no such cap.
            activity.rankListView.onLoadCompleted();
            return;
        }
        if (App.isSendDataEnable()) {
            Message msg = activity.requestHandler.obtainMessage();
            msg.arg1 = 19;
            activity.requestHandler.sendMessage(msg);
        } else {
            activity.rankListView.onLoadCompleted();
        }
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView view) {
        if (App.isSendDataEnable()) {
            Message msg = activity.requestHandler.obtainMessage();
            msg.arg1 = 21;
            activity.requestHandler.sendMessage(msg);
        } else {
            activity.rankListView.onLoadCompleted();
        }
    }
}
