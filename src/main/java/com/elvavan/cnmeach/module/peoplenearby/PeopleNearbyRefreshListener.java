/*
 * Pull-to-refresh handler for PeopleNearbyActivity that reloads through its presenter, or stops
 * the spinner at once when App.isNetWorkAviable is false.
 */
package com.elvavan.cnmeach.module.peoplenearby;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elvavan.cnmeach.App;

final class PeopleNearbyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PeopleNearbyActivity activity;

    private PeopleNearbyRefreshListener(PeopleNearbyActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(PeopleNearbyActivity activity) {
        return new PeopleNearbyRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        if (!App.isNetWorkAviable) {
            if (activity.refreshLayout != null) {
                activity.refreshLayout.setRefreshing(false);
            }
        } else {
            // The spinner keeps turning until bindNearbyData stops it when data arrives.
            activity.presenter.refresh();
        }
    }
}
