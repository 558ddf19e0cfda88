/*
 * Click handler for a dialog button. It closes the dialog and starts OpenGuardActivity for the
 * contact in the given records, using the chat view's activity as the context.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

import net.dalrira.DateRecords;

class OpenGuardListener implements View.OnClickListener {
    final ChatListView chatView;

    final AlertDialogUtil dialog;

    final DateRecords records;

    OpenGuardListener(ChatListView chatView, AlertDialogUtil dialog, DateRecords records) {
        this.chatView = chatView;
        this.dialog = dialog;
        this.records = records;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
        Intent intent = new Intent(chatView.mActivity, OpenGuardActivity.class);
        // The contact is passed only as its jid under the "jid" key, so the receiving activity
        // must read exactly that key.
        intent.putExtra("jid", records.getJid());
        chatView.mActivity.startActivity(intent);
    }
}
