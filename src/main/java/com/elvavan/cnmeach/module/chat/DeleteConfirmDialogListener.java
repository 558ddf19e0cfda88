/*
 * Handles the options dialog for the favorited-me list. Position 0 opens the delete confirmation
 * naming the long-pressed user, and every position closes the options dialog.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.personalinfo.User;

class DeleteConfirmDialogListener implements DialogCallbacks.OnItemClickListener {
    final CollectionActivity activity;

    DeleteConfirmDialogListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Stays empty when the entry or its nick is null, so the message is then just the prompt
        // text.
        String name = "";
        switch (position) {
            case 0:
                // Blank search text means toMeLongClickPosition indexes toMeList; otherwise it
                // indexes toMeSearchList.
                if (this.activity.toMeSearchEdit.getText().toString().trim().length() == 0) {
                    if (this.activity.toMeList.get(this.activity.toMeLongClickPosition) != null && ((User) this.activity.toMeList.get(this.activity.toMeLongClickPosition)).getNick() != null) {
                        name = ((User) this.activity.toMeList.get(this.activity.toMeLongClickPosition)).getNick();
                    }
                }
                else if (this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition) != null && ((User) this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition)).getNick() != null) {
                    name = ((User) this.activity.toMeSearchList.get(this.activity.toMeLongClickPosition)).getNick();
                }
                this.activity.toMeDeleteDialog.setMessage(this.activity.getString(R.string.reconfirm_delete_msg) + name);
                this.activity.toMeDeleteDialog.showDialog();
                break;
        }
        // Runs after the switch for any position, so picking any item closes the options dialog.
        this.activity.toMeOptionDialog.dismissDialog();
    }
}
