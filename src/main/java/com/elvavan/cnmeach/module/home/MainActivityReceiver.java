/*
 * Compares each broadcast's action with the known actions and calls the matching activity method.
 * Unknown actions and a null action are ignored.
 */
package com.elvavan.cnmeach.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Home screen broadcasts: apprentice requests, login award, version check, pet clicks,
 * organization info and the new honour light.
 */
class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action has nothing to match.
        if (action == null) {
            return;
        }
        // String constants are compared with equals, so a new action needs its own branch here.
        if (action.equals(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED)) {
            activity.refreshBottomNotices();
        } else if (action.equals(Events.NOTIFY_UI_GET_LOGIN_AWARD)) {
            // Leads to the award dialog through the activity.
            activity.showLoginAward();
        } else if (action.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
            // Only the check this screen started is answered; result 1 means a newer version.
            if (activity.isCheckingVersion) {
                activity.isCheckingVersion = false;
                // A missing result extra counts as 0, so no update is started.
                if (intent.getIntExtra("result", 0) == 1) {
                    activity.startUpdate();
                }
            }
        } else if (action.equals("com.elvavan.cnmeach.CLICK_CUTEPET_ACTION")) {
            // Passes null to the same call that opens the "me" page.
            activity.handleGotoMyFragment(null);
        } else if (action.equals(Events.NOTIFY_UI_ORGANIZATION_INFOR)
                || action.equals("com.elvavan.cnmeach.NOTIFY_UI_NEWLIGHTHONOR")) {
            // Both organization info and honour light news refresh the red dot first and then the
            // bottom notices.
            activity.refreshRedDot();
            activity.refreshBottomNotices();
        }
    }
}
