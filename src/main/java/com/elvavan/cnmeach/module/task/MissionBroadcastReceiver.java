/*
 * Receives broadcasts for a MissionListFragment and updates it; each non-null intent first hides
 * the loading indicator. A mission-award notice resets the stored "taskcompletecount" setting to
 * 0, shows a toast of the four reward amounts and refreshes the task data. A share-text result
 * stores text and link in the fragment's static fields. Any other action only refreshes the task
 * data.
 */
package com.elvavan.cnmeach.module.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.MyViewUtil;

class MissionBroadcastReceiver extends BroadcastReceiver {
    final MissionListFragment fragment;

    MissionBroadcastReceiver(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            fragment.hideLoading();
            if (action.equals(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD)) {
                // commit writes the setting synchronously on the receiving thread before the toast
                // is shown.
                App.settings.edit().putInt("taskcompletecount", 0).commit();
                MyViewUtil.showRewardAllToast(
                        (BaseActivity) fragment.getActivity(),
                        intent.getStringExtra("gold"),
                        intent.getStringExtra("jindou"),
                        intent.getStringExtra("exp"),
                        intent.getStringExtra("glamour"));
                fragment.refreshTaskData();
            } else if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
                int code = intent.getIntExtra("code", 0);
                String type = intent.getStringExtra("type");

                // type is null-checked before equals. On any other code or type the static share
                // text and link keep their old values.
                if (code == 0 && type != null && type.equals("taskshare")) {
                    Mylog2.logDebug("成功拿到分享的文案咯");
                    // These static fields are read later by MissionMessageHandler as the default
                    // share content.
                    MissionListFragment.shareText = intent.getStringExtra("text");
                    MissionListFragment.link = intent.getStringExtra("link");
                }
            } else {
                fragment.refreshTaskData();
            }
        }
    }
}
