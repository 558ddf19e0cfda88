/*
 * Meant to be posted and run later. It reads gengDuoFragment at run time, so a fragment that does
 * not exist yet is skipped instead of failing.
 */
package com.elvavan.cnmeach.module.home;

/**
 * Redraws the "me" tab when it is shown again.
 */
class MoreTabUpdateRunnable implements Runnable {
    final MainActivity activity;

    MoreTabUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.gengDuoFragment != null) {
            activity.gengDuoFragment.updateDataRequest();
        }
    }
}
