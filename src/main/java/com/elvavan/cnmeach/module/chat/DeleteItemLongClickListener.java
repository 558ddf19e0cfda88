/*
 * Turns a long press on a notice list row into a type 1 confirmation dialog for deleting that
 * message; DeleteConfirmCallback carries out the delete.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.R;

import net.dalrira.Message;

class DeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NoticeMsgActivity activity;

    DeleteItemLongClickListener(NoticeMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
            long id) {
        if (id == -1) {
            // header row of the pull to refresh list view
            return true;
        }

        synchronized (activity.messageList) {
            // position indexes messageList directly, so the list rows must line up with the
            // adapter positions.
            Message deleteMessage = activity.messageList.get(position);
            if (deleteMessage != null) {
                activity
                        .showConfirmDialog(1,
                                R.string.setting_system_delete_one_dialog_msg,
                                deleteMessage);
            }
        }
        // Returning true consumes the long press, so no ordinary item click fires for the same
        // gesture.
        return true;
    }
}
