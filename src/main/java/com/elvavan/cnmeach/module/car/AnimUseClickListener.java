/*
 * Handles a tap on an animation row's button by sending a useShowing request with that row's
 * animation id. The row's state changes only when the SelectAniEvent reply reaches
 * CarAnimSelectActivity.
 */
package com.elvavan.cnmeach.module.car;

import android.view.View;

import net.dalrira.UsersAniEvent;
import net.calnovan.IqRequests;

class AnimUseClickListener implements View.OnClickListener {
    final CarAnimSelectActivity.AnimListAdapter adapter;
    final UsersAniEvent.Anis.Ani ani;

    AnimUseClickListener(CarAnimSelectActivity.AnimListAdapter adapter, UsersAniEvent.Anis.Ani ani) {
        this.adapter = adapter;
        this.ani = ani;
    }

    @Override
    public void onClick(View v) {
        IqRequests.useShowing(ani.id);
    }
}
