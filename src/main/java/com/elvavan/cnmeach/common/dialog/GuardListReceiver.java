/*
 * Receives the protector-list result broadcast for one GuardDialog. On a success code it replaces
 * the contents of the dialog's guards list, which the grid adapter shares, and then refreshes the
 * grid. The empty view is shown only when no guards remain.
 */
package com.elvavan.cnmeach.common.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class GuardListReceiver extends BroadcastReceiver {
    final GuardDialog owner;

    GuardListReceiver(GuardDialog guardDialog) {
        owner = guardDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT)) {
            // A missing "code" extra defaults to 0 and counts as success. Any non-zero code leaves
            // the list and the views unchanged.
            int errorCode = intent.getIntExtra("code", 0);
            if (errorCode == 0) {
                boolean isMineProtect = intent.getBooleanExtra("isMineProtect", false);
                ArrayList<User> datas = (ArrayList<User>) intent.getSerializableExtra("proList");
                // Clearing and refilling keeps the same list object that GuardDialogAdapter reads.
                // An empty result leaves the list empty and shows emptyView.
                owner.guards.clear();

                if (datas.size() > 0) {
                    owner.guards.addAll(datas);
                }

                owner.adapter.notifyDataSetChanged();
                if (owner.guards.size() == 0) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.emptyView.setVisibility(View.GONE);
                }
            }
        }        
    }
}
