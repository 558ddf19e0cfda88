/*
 * Handles broadcasts for the request screen: any non-null intent first hides the loading progress,
 * then the list, handle-result and count actions each go to their own handler on the activity.
 */
package com.elvavan.cnmeach.module.apprentice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class TheApprenticeBegReceiver extends BroadcastReceiver {
    final TheApprenticeBegActivity activity;

    TheApprenticeBegReceiver(TheApprenticeBegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Dismissal comes before the action check, so the progress shown by the click listener
            // is hidden even for an action no branch handles.
            this.activity.dismissLoadingProgress();
            if (action.equals(Events.NOTIFY_UI_GET_THE_APPRENTICE_BEG_LIST)) {
                this.activity.onBegList(intent);
            } else if (action.equals(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT)) {
                this.activity.onHandleBegResult(intent);
            } else if (action.equals(Events.NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED)) {
                this.activity.onBegCount(intent);
            }
        }
    }
}
