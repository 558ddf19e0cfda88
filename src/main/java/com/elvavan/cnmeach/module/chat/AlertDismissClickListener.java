/*
 * Click handler that dismisses the AlertDialogUtil dialog passed to its constructor whenever the
 * bound view is tapped, whichever view that is.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class AlertDismissClickListener implements View.OnClickListener {

    final ChatAddMenuController owner;
    final AlertDialogUtil dialog;

    AlertDismissClickListener(ChatAddMenuController owner, AlertDialogUtil dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
    
}
