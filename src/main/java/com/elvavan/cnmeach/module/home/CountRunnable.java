/*
 * Calls the activity's refreshTaskData when run.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Recounts the task notice of the home screen.
 */
class CountRunnable implements Runnable {
    final MainActivity activity;

    CountRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on whatever thread posts this runnable.
        activity.refreshTaskData();
    }
}
