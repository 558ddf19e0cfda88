/*
 * Dialog click handler whose whole effect is closing the dialog owned by the AlertDialogUtil given
 * at construction.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class PhotoCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final PhotoActivity activity;
    final AlertDialogUtil dialogUtil;

    PhotoCancelClickListener(PhotoActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    /**
     * The which argument is not read; every button bound to this listener only dismisses the
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogUtil.dismissDialog();
    }
}
