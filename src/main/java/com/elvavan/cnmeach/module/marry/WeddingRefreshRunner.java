/*
 * Requests the wedding info again for the current marry id, then refreshes the hall; weddingInfo
 * must be non-null when this runs.
 */
package com.elvavan.cnmeach.module.marry;

class WeddingRefreshRunner implements Runnable {
    final WeddingHallActivity activity;

    WeddingRefreshRunner(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void run() {
        this.activity.requestWeddingInfo(this.activity.weddingInfo.getMarryId());
        this.activity.refreshHall();
    }
}
