/*
 * Confirm action for removing a user from my favorites. When sending is enabled, it shows
 * progress, logs an analytics event and broadcasts a delete request with the user's jid. The
 * delete dialog is dismissed either way.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.User;

class ConfirmDeleteFavoriteListener implements DialogCallbacks.OnActionListener {
    final CollectionActivity activity;

    ConfirmDeleteFavoriteListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (App.isSendDataEnable()) {
            this.activity.showLoadingProgress();
            UmengUtils.onEvent(this.activity, "DELETE_FAVORITE", new String[]{"动作"}, new String[]{"我的收藏界面"});
            Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
            // Non-blank search text means the long-pressed position indexes mySearchList; blank
            // text means it indexes cList. For example, position 2 with an empty box reads
            // cList.get(2).
            if (this.activity.mySearchEdit.getText().toString().trim().length() != 0) {
                intent.putExtra("jid", ((User) this.activity.mySearchList.get(this.activity.myLongClickPosition)).getJid());
            } else {
                intent.putExtra("jid", this.activity.cList.get(this.activity.myLongClickPosition).getJid());
            }
            this.activity.sendBroadcast(intent);
        }
        this.activity.myDeleteDialog.dismissDialog();
    }
}
