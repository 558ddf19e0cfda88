/*
 * Handles message 0 by posting the activity's refreshRunnable to this handler; other codes are
 * ignored.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Handler;
import android.os.Message;

/**
 * Delayed refreshes of the home screen (what == 0), dropped in onStop.
 */
class DelayHandler extends Handler {
    final MainActivity activity;

    DelayHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Posted rather than called inline, so the refresh runs as its own step in the
            // handler's queue.
            post(activity.refreshRunnable);
        }
    }
}
