/*
 * On any broadcast it is registered for, removes pending message code 1 from WelcomeActivity's
 * jumpHandler; the action is not checked, so all registered actions act the same.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {

    final WelcomeActivity activity;

    HomeReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        activity.jumpHandler.removeMessages(1);
    }
}
