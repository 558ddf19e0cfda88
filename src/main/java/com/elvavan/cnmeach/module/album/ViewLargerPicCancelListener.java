/*
 * Dialog button handler whose only effect is to dismiss the dialog held by the given
 * AlertDialogUtil, whichever button was pressed.
 */
package com.elvavan.cnmeach.module.album;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ViewLargerPicCancelListener implements android.content.DialogInterface.OnClickListener {
    final ViewLargerPic pic;
    final AlertDialogUtil util;

    ViewLargerPicCancelListener(final ViewLargerPic pic, final AlertDialogUtil util) {
        this.pic = pic;
        this.util = util;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        util.dismissDialog();
    }
}
