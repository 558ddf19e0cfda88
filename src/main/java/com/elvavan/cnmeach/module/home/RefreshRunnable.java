/*
 * The time is stamped before the two refreshes, so lastRefreshTime marks when this run began, not
 * when it ended.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Refreshes the red dots and bottom notices and records when that happened.
 */
class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lastRefreshTime = System.currentTimeMillis();
        activity.refreshRedDot();
        activity.refreshBottomNotices();
    }
}
