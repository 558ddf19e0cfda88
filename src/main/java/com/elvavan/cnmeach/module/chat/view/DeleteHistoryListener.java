/*
 * Click handler for a dialog button. It closes the dialog, deletes the chat history entry for the
 * given records from the app database, and then refreshes the chat list.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import net.dalrira.DateRecords;

class DeleteHistoryListener implements View.OnClickListener {
    final ChatListView chatView;

    final AlertDialogUtil dialog;

    final DateRecords records;

    DeleteHistoryListener(ChatListView chatView, AlertDialogUtil dialog, DateRecords records) {
        this.chatView = chatView;
        this.dialog = dialog;
        this.records = records;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
        App.dbUtil.deleteChatHistoryItem(records, true);
        // This runs after the delete, so the rebuilt list no longer includes the removed entry.
        chatView.refreshAdapter(false);
    }
}
