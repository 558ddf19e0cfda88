/*
 * Pages more entries into the history-songs list of KgeHomeActivity when its load-more view is
 * clicked.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

class KgeHomeLoadMoreFlowerClickListener implements View.OnClickListener {
    final KgeHomeActivity activity;

    KgeHomeLoadMoreFlowerClickListener(final KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The offset is the history size already held. With 60 loaded, the next request starts at
        // 60 and asks for 30.
        activity.historyOffset = activity.historySongs.size();
        activity.requestHistorySongs(activity.targetJid, activity.historyOffset,
                30);
    }
}
