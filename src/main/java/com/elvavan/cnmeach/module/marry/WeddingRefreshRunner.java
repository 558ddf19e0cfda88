package com.elvavan.cnmeach.module.marry;

/**
 * Reloads data for the current marry id, then redraws the hall.
 */
class WeddingRefreshRunner implements Runnable {
    final WeddingHallActivity activity;

    WeddingRefreshRunner(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void run() {
        WeddingHallActivity.access$10600(this.activity, this.activity.weddingInfo.getMarryId());
        this.activity.refreshHall();
    }
}
