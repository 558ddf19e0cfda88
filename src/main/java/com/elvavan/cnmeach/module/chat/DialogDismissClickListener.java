/*
 * Click handler whose only effect is to dismiss the AlertDialogUtil dialog it was built with,
 * regardless of which view was tapped.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissClickListener implements View.OnClickListener {
    
    final ChatAddMenuController owner;
    final AlertDialogUtil dialog;

    DialogDismissClickListener(ChatAddMenuController owner, AlertDialogUtil dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        
    }
}
