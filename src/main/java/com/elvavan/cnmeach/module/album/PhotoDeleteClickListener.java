/*
 * On click, closes the dialog and then asks PhotoActivity to delete the photo at the slot chosen
 * when the listener was built.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class PhotoDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final PhotoActivity activity;
    final AlertDialogUtil dialogUtil;
    final int position;

    PhotoDeleteClickListener(PhotoActivity activity, AlertDialogUtil dialogUtil, int position) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
        this.position = position;
    }

    /**
     * Dismissal runs before deletePhoto; the button index is ignored, and position comes from
     * construction rather than being read at click time.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogUtil.dismissDialog();
        activity.deletePhoto(position);
    }
}
