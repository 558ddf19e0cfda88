/*
 * Handles the close-account result broadcast and hides the loading progress whatever the action
 * is. On the success action it clears the remembered last login user id, logs the user off and
 * finishes the activity without a transition.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AppUtils;

class UnregistCloseAccountReceiver extends BroadcastReceiver {
    final UnregistActiviy activity;

    UnregistCloseAccountReceiver(UnregistActiviy activity1) {
        this.activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dismissLoadingProgress();
        if ("talrera_molove_cn_action_request_closeaccounts_success".equals(intent.getAction())) {
            // commit writes synchronously, so the cleared id is stored before logoff runs.
            App.settings.edit().putString("lastLoginUserId", "").commit();
            AppUtils.logoff(activity);
            activity.myNoTranstionFinish();
            return;
        }
    }
}
