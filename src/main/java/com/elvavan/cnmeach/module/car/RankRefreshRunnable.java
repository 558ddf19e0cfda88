/*
 * Redraws the ranking adapter and then reposts activity.refreshRunnable, not this instance, on
 * refreshHandler. A null adapter skips only the redraw, so the loop keeps going.
 */
package com.elvavan.cnmeach.module.car;

class RankRefreshRunnable implements Runnable {
    final CarRankActivity activity;

    RankRefreshRunnable(CarRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.listAdapter != null){
            activity.listAdapter.notifyDataSetChanged();
        }
        // 每隔1秒重新执行一次
        activity.refreshHandler.postDelayed(activity.refreshRunnable, 1000L);
    }
}
