/*
 * BroadcastReceiver tied to a NewAnimationActivity that compares each received intent's action
 * with Events.NOTIFY_UI_GET_SWORN_COMPLETE.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class SwornCompleteReceiver extends BroadcastReceiver {
    final NewAnimationActivity activity;

    SwornCompleteReceiver(NewAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the constant, so a null action does not throw and simply fails the
        // comparison.
        if (Events.NOTIFY_UI_GET_SWORN_COMPLETE
                .equals(action)) {
        }
    }
}
