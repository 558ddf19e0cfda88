/*
 * Click listener that only dismisses the AlertDialogUtil dialog supplied to its constructor,
 * whichever view was clicked.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class UtilDismissClickListener implements View.OnClickListener {
    
    final ChatAddMenuController owner;
    final AlertDialogUtil dialog;

    UtilDismissClickListener(ChatAddMenuController owner, AlertDialogUtil dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        
    }
}
