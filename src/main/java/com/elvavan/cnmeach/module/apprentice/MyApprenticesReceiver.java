/*
 * Passes broadcast results to MyApprenticesActivity by action: the apprentice list, the fire
 * result and the graduate result each go to their own handler on the activity.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class MyApprenticesReceiver extends BroadcastReceiver {
    final MyApprenticesActivity activity;

    MyApprenticesReceiver(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Set for every non-null intent before the action is checked, so even an action none
            // of the branches match marks data as received.
            this.activity.isDataReceive = true;
            if (action.equals(Events.NOTIFY_UI_GET_MY_APPRENTICE_LIST)) {
                this.activity.onApprenticeList(intent);
            } else if (action.equals(Events.NOTIFY_UI_FIRE_APPRENTICE_RESULT)) {
                this.activity.onFireResult(intent);
            } else if (action.equals(Events.NOTIFY_UI_APPRENTICE_TO_GRADUATE_RESULT)) {
                this.activity.onGraduateResult(intent);
            }
        }
    }
}
