/*
 * Click handler for one car in the speed rank. The adapter's context is cast to CarRankActivity,
 * so the adapter must be built with that activity. If the tapped car's jid equals currentCar's, it
 * offers an upgrade. Otherwise, including while currentCar is still null, the adapter shows that
 * car's popup.
 */
package com.elvavan.cnmeach.module.car;

import android.view.View;

import net.dalrira.Car;

/**
 * Tap on a car in the speed rank: on one's own car asks whether to upgrade it; on others' shows the
 * popup with its speed breakdown.
 */
class CarImageClickListener implements View.OnClickListener {
    final SpeedPassionAdapter adapter;
    final Car car;

    CarImageClickListener(SpeedPassionAdapter adapter, Car car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        CarRankActivity activity = (CarRankActivity) adapter.mContext;
        if (activity.currentCar != null && activity.currentCar.getJid().equals(car.getJid())) {
            activity.askUpgrade();
            return;
        }
        adapter.showCarPlus(car);
    }
}
