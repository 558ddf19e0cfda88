/*
 * Pages more entries into the current-songs list of KgeHomeActivity when its load-more view is
 * clicked.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

class KgeHomeLoadMoreClickListener implements View.OnClickListener {
    final KgeHomeActivity activity;

    KgeHomeLoadMoreClickListener(final KgeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The offset is the number of songs already held. With 30 loaded, the request starts at 30
        // and asks for 30 more.
        activity.currentOffset = activity.currentSongs.size();
        activity.requestCurrentSongs(activity.targetJid, activity.currentOffset,
                30);
    }
}
