/*
 * Broadcast receiver for the points transfer screen. It matches the intent action and passes the
 * whole intent to the activity's search or transfer result handler, or hides the keyboard when a
 * page is opened.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Routes the user search reply, the transfer reply and the page-opened event to the screen.
 */
class PointsTransferReceiver extends BroadcastReceiver {
    final PointsTransferActivity activity;

    PointsTransferReceiver(PointsTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first in each comparison, so a null action matches nothing and is
        // ignored.
        if (Events.NOTIFY_UI_GET_SEARCH_RESULT.equals(action)) {
            activity.onUserSearchResult(intent);
        } else if (Events.NOTIFY_UI_POINTS_TRANSFER_RESULT.equals(action)) {
            activity.onTransferResult(intent);
        } else if (Events.ACTION_PAGE_OPENED.equals(action)) {
            activity.hideKeyboard();
        }
    }
}
