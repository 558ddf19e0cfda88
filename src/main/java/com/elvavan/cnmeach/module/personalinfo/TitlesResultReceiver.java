/*
 * Receiver on the personal title screen that reloads the titles through refreshTitles when
 * NOTIFY_UI_SET_TITLES_RESULT arrives. Any other action is ignored.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class TitlesResultReceiver extends BroadcastReceiver {
    final PersonalTitleActivity activity;

    TitlesResultReceiver(PersonalTitleActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramAnonymousContext, Intent intent) {
        if (intent.getAction().equals(Events.NOTIFY_UI_SET_TITLES_RESULT)) activity.refreshTitles();
    }
}
