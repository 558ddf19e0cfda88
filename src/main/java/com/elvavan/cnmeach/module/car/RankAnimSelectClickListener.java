/*
 * Opens CarAnimSelectActivity from the rank screen's right title button, going through the
 * activity's startMyActivity helper rather than startActivity.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Intent;
import android.view.View;

/**
 * The car ranking's right title button: opens the entrance screen, CarAnimSelectActivity, using the
 * activity's own startMyActivity helper.
 */
class RankAnimSelectClickListener implements View.OnClickListener {
    final CarRankActivity activity;

    RankAnimSelectClickListener(CarRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, CarAnimSelectActivity.class);
        activity.startMyActivity(i);
    }
}
