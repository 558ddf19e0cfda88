/*
 * Confirmation handler that, for any button, first dismisses the AlertDialogUtil dialog and then
 * deletes the photo at the index captured when the listener was built.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ViewLargerPicDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
    final ViewLargerPic pic;
    final AlertDialogUtil util;
    final int position;

    ViewLargerPicDeleteDialogListener(final ViewLargerPic pic, final AlertDialogUtil util, int position) {
        this.pic = pic;
        this.util = util;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        util.dismissDialog();
        pic.deletePhoto(position);
    }
}
