/*
 * Forwards newly received leave messages to NoticeMsgActivity when the database files them under
 * the "tips" type, then sets the "at" unread flag. Broadcasts with other actions, and messages of
 * other types, are ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Message;

class LeaveMessageReceiver extends BroadcastReceiver {
    final NoticeMsgActivity activity;

    LeaveMessageReceiver(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        String action = arg1.getAction();
        final Message message = (Message) arg1
                .getSerializableExtra("msg");
        if (action.equals(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE)) {

            // The type comes from a database lookup by message id, not from the broadcast itself.
            if (message != null
                    && "tips".equals(App.dbUtil
                    .getLeaveMessageTypeById(message.getMsgId()))) {
                activity
                        .responseMessageReceived(message);
                App.setDatingTaskUnreadMsg(
                        "at", true);
            }
        }
    }
}
