/*
 * Countdown step for the ad cover screen that shows leftTime plus a seconds label, then decrements
 * it and reposts itself through timerHandler every 1000 ms; at zero it jumps on unless the ad was
 * clicked.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.R;

class CoverCountdownTask implements Runnable {

    final AdvertisementCoverActivity activity;

    CoverCountdownTask(AdvertisementCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setTextById(R.id.time, activity.leftTime + activity.getString(R.string.string_seconds));
        if (activity.leftTime < 1) {
            if (!activity.clicked) {
                activity.jumpToNext();
            }
        } else {
            activity.leftTime--;
            activity.timerHandler.postDelayed(this, 1000);
        }
    }
}
