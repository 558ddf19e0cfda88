/*
 * Opens the NewFriendInfo screen for the owner of a tapped ranking row. Only the car's jid is
 * copied into a fresh User, which goes in the "user" extra, and the screen is started from the
 * adapter's mContext.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Car;

class CarOwnerProfileClickListener implements View.OnClickListener {
    final SpeedPassionAdapter adapter;
    final Car car;

    CarOwnerProfileClickListener(SpeedPassionAdapter adapter, Car car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext,
                NewFriendInfo.class);
        User user = new User();
        user.setJid(car.getJid());
        intent.putExtra("user", user);
        adapter.mContext.startActivity(intent);
    }
}
