/*
 * Handles the NOTIFY_UI_RECEIVE_AVENTURE_USER broadcast for the user search screen. It closes the
 * loading indicator and shows a centered toast when the received record has a blank jid.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import net.dalrira.DateRecords;

class SearchUserReceiver extends BroadcastReceiver {

    final SearchUserActivity activity;

    SearchUserReceiver(SearchUserActivity searchUserActivity) {
        this.activity = searchUserActivity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Runs for every broadcast, so the indicator closes even for actions not handled below.
        this.activity.dismissLoadingProgress();
        // Ignored once the activity's aventureUserFound flag is set.
        if (action.equals(Events.NOTIFY_UI_RECEIVE_AVENTURE_USER) && !this.activity.aventureUserFound) {
            DateRecords records = (DateRecords) intent.getSerializableExtra("user");
            if (TextDateUtils.isNullOrBlankString(records.getJid())) {
                ToastUtil.getInstance().showCenterToast(this.activity.getString(R.string.string_no_aventure_user));
            }
        }
    }
}
