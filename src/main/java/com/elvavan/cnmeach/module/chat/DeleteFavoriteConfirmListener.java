/*
 * Confirm action for deleting an entry from the favorited-me list. When sending is enabled, it
 * shows progress, records an analytics event and broadcasts a delete request carrying the entry's
 * id and jid. It then closes the delete dialog whether or not anything was sent.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.User;

class DeleteFavoriteConfirmListener implements DialogCallbacks.OnActionListener {
    final CollectionActivity activity;

    DeleteFavoriteConfirmListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (App.isSendDataEnable()) {
            this.activity.showLoadingProgress();
            UmengUtils.onEvent(this.activity, "DELETE_FAVORITED", new String[]{"动作"}, new String[]{"我的收藏界面"});
            // As in the options dialog, non-blank search text selects toMeSearchList and blank
            // text selects toMeList, both at toMeLongClickPosition.
            if (this.activity.toMeSearchEdit.getText().toString().trim().length() != 0) {
                // A null entry or a null id skips the broadcast; only the dialog dismissal below
                // still runs.
                if (!(this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition) == null || ((User) this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition)).getId() == null)) {
                    Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);
                    intent.putExtra("id", ((User) this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition)).getId());
                    intent.putExtra("jid", ((User) this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition)).getJid());
                    this.activity.sendBroadcast(intent);
                }
            } else if (!(this.activity.toMeList.get(this.activity.toMeLongClickPosition) == null || ((User) this.activity.toMeList.get(this.activity.toMeLongClickPosition)).getId() == null)) {
                Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_TO_ME_FAVORITE);
                intent.putExtra("id", ((User) this.activity.toMeList.get(this.activity.toMeLongClickPosition)).getId());
                intent.putExtra("jid", ((User) this.activity.toMeList.get(this.activity.toMeLongClickPosition)).getJid());
                this.activity.sendBroadcast(intent);
            }
        }
        // This sits outside the isSendDataEnable check, so the dialog closes even when sending is
        // disabled.
        this.activity.toMeDeleteDialog.dismissDialog();
    }
}
