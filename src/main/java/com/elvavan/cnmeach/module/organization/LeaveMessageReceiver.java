/*
 * Broadcast receiver that forwards incoming leave messages to the org message screen. It acts only
 * on the receive-leave-message event and skips a missing message. It then looks up the message's
 * stored type by id, so only messages stored as "orgmsg" are appended to the activity and set the
 * "org" unread flag.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

class LeaveMessageReceiver extends BroadcastReceiver {
    final OrgMessageActivity activity;

    LeaveMessageReceiver(OrgMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The extra is read for every action, but a null message is only rejected inside the
        // matching branch.
        Message msg = (Message) intent.getSerializableExtra("msg");

        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {
            if (msg == null) {
                return;
            }

            if ("orgmsg".equals(App.dbUtil.getLeaveMessageTypeById(msg.getMsgId()))) {
                activity.addReceivedMessage(msg);
                App.setDatingTaskUnreadMsg("org", true);
            }
        }
    }
}
