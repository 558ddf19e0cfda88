/*
 * Handles a tap on one item of an alert dialog list. Index 0 deletes the held date records through
 * the DatingRecordManager singleton. Any other index returns without doing anything.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.DatingRecordManager;

import net.dalrira.DateRecords;

class DeleteHistoryDialogCallback implements AlertDialogCreator.ItemSelectListener {
    final ChatListView chatView;

    final DateRecords records;

    DeleteHistoryDialogCallback(ChatListView chatView, DateRecords records) {
        this.chatView = chatView;
        this.records = records;
    }

    @Override
    public void onItemSelected(int which) {
        switch (which) {
            case 0:
                // The records object is the one captured when the dialog was built, so it must
                // still refer to the entry the user chose.
                DatingRecordManager.getInstance().deleteRecord(records);
                return;
            default:
                return;
        }
    }
}
