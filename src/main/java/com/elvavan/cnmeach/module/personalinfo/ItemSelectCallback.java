/*
 * Dialog item callback that closes the creator's dialog and passes the chosen position to the
 * owning screen's itemSelect.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class ItemSelectCallback implements
        DialogCallbacks.OnItemClickListener {

    final NewFriendInfo owner;
    final AlertDialogCreator dialogCreator;

    ItemSelectCallback(final NewFriendInfo owner,
                       final AlertDialogCreator dialogCreator) {
        this.owner = owner;
        this.dialogCreator = dialogCreator;
    }


    @Override
    public void onItemClick(int position) {
        // Dismissing comes first, so itemSelect runs with the dialog already closed; position is
        // the list index that was clicked.
        dialogCreator.dismissDialog();
        owner.itemSelect(position);
    }
}
