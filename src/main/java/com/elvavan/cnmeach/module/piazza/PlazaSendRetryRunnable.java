/*
 * Retries a pending post: when run it resends the activity's pendingData with a null second
 * argument, and does nothing if no data is pending.
 */
package com.elvavan.cnmeach.module.piazza;

class PlazaSendRetryRunnable implements Runnable {
    private final PlazaSendActivity activity;

    PlazaSendRetryRunnable(PlazaSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.pendingData != null) {
            activity.sendPost(activity.pendingData, null);
        }
    }
}
