/*
 * Action run when an option in the chat friend list dialog is confirmed. Position 0 clears all
 * dating records and broadcasts the no-chat action, 1 marks all records read, and other values
 * change no records.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.DatingRecordManager;

class FriendDialogCallback
    implements OnActionListener {
    final ChatFriendFragment fragment;
    final int position;

    FriendDialogCallback(ChatFriendFragment chatfriendfragment, int i) {
        fragment = chatfriendfragment;
        position = i;
    }

    public void execute() {
        switch (position) {
        case 0:
            DatingRecordManager.getInstance().clearAll();
            fragment.getActivity().sendBroadcast(new Intent("com.elvavan.cnmeach.MSG_FRAGMENT_NOCHAT_ACTION"));
            break;
        case 1:
            DatingRecordManager.getInstance().markAllRead();
            break;
        }
        // This runs for every position: the activity's left count is refreshed from
        // menuItem.menu_num when menuItem is set, and the view is always redrawn.
        if (fragment.menuItem != null) {
            fragment.mActivity.refreshLeftNewNum(fragment.menuItem.menu_num);
        }
        fragment.refreshView();
    }
}
