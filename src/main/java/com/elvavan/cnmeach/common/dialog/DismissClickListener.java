/*
 * Click listener that only dismisses the AlertDialogUtil passed to its constructor; DialogHelper
 * uses it for a cancel button.
 */
package com.elvavan.cnmeach.common.dialog;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

final class DismissClickListener implements View.OnClickListener {

    final AlertDialogUtil dialogUtil;

    DismissClickListener(AlertDialogUtil dialog) {
        dialogUtil = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
