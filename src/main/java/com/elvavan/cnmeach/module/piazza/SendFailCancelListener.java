/*
 * Dismisses the insufficient-balance dialog it was built with. It does nothing else, so the send
 * is not retried.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * 余额不足对话框的取消键：关掉对话框。
 */
class SendFailCancelListener implements View.OnClickListener {
    final PlazaFragment fragment;
    final AlertDialogUtil dialog;

    SendFailCancelListener(PlazaFragment fragment, AlertDialogUtil dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
