/*
 * Dialog action that applies one of three edits to stored org messages, chosen by type. Type 1
 * deletes one message, 2 deletes all org messages and reloads from the start, and 3 runs
 * updateMessageByType and then refreshes the list. Every path then sets the "org" unread flag and
 * notifies the activity.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.dalrira.Message;

class OrgMessageDeleteConfirm implements DialogCallbacks.OnActionListener {
    final OrgMessageActivity activity;
    final AlertDialogCreator dialog;

    final int type;

    final Message message;

    OrgMessageDeleteConfirm(OrgMessageActivity activity, AlertDialogCreator dialog, int type, Message message) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.message = message;
    }

    @Override
    public void execute() {
        // The dialog is dismissed first, whatever the type, and an unmatched type still reaches
        // the flag and notify steps below.
        dialog.dismissDialog();
        if (type == 1) {
            App.dbUtil.deletMessageRecordByMsgId(message.getMsgId());
            activity.deleteMessage(message);
        } else if (type == 2) {
            App.dbUtil.deleteAllMessageRecord("orgmsg");
            // The offset goes back to 0 so the reload pages from the first row of the now empty
            // table.
            activity.loadedCount = 0;
            activity.reloadMessages();
        } else if (type == 3) {
            App.dbUtil.updateMessageByType("orgmsg");
            activity.refreshMessages();
        }
        App.setDatingTaskUnreadMsg("org", true);
        activity.notifyUnreadChanged("orgmsg");
    }
}
