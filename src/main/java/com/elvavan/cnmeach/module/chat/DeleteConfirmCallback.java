/*
 * Runs when the user confirms a notice-screen dialog. It closes the dialog, performs the database
 * action chosen by type, and tells NoticeMsgActivity which list update to make. Whatever the type,
 * it then sets the "at" unread flag and refreshes the activity's unread state.
 */
package com.elvavan.cnmeach.module.chat;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.Message;

class DeleteConfirmCallback implements DialogCallbacks.OnActionListener {
    final NoticeMsgActivity activity;
    final AlertDialogCreator dialogCreator;
    /**
     * 1 deletes the single message, 2 deletes all "tips" records, and 3 calls updateMessageByType
     * for "tips"; any other value skips the database step.
     */
    final int type;
    /**
     * Read only by the type 1 branch.
     */
    final Message message;

    DeleteConfirmCallback(NoticeMsgActivity activity,
            AlertDialogCreator dialogCreator, int type, Message message) {
        this.activity = activity;
        this.dialogCreator = dialogCreator;
        this.type = type;
        this.message = message;
    }

    @Override
    public void execute() {
        dialogCreator.dismissDialog();
        if (type == 1) {
            // A null message or empty id skips the delete and the success callback, but the unread
            // refresh below still runs.
            if (message != null
                    && !TextUtils.isEmpty(message.getMsgId())) {

                App.dbUtil
                        .deletMessageRecordByMsgId(message.getMsgId());
                activity.messageDeleteSuccess(message);
            }
        } else if (type == 2) {
            App.dbUtil
                    .deleteAllMessageRecord("tips");
            // LoadTipsTask passes this count to loadMessageRecord and grows it after each load, so
            // the next load starts again from zero.
            activity.loadedCount = 0;
            activity.onAllMessagesDeleted();
        } else if (type == 3) {
            App.dbUtil
                    .updateMessageByType("tips");
            activity.onAllMessagesRead();
        }
        App.setDatingTaskUnreadMsg(
                "at", true);
        activity.refreshUnreadState();
    }
}
