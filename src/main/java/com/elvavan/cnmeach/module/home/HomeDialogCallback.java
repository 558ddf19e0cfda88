/*
 * When run, asks the service adapter for my account's info by username.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.TalreraService;

/**
 * Right button of the praise reward dialog: reloads my info so the new balance shows.
 */
class HomeDialogCallback implements DialogCallbacks.OnActionListener {
    final MainActivity activity;

    HomeDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // No request is made while the service adapter is null.
        if (TalreraService.adapter != null) {
            // The reply arrives later through the service; nothing is updated here.
            TalreraService.adapter.xmppRequestMyInfo(App.myAccount.getUsername());
        }
    }
}
