/*
 * Closes the dialog, then forwards the click to the listener's onShareSina. A null listener means
 * the click only closes the dialog. ShareHelper.showShareDialog attaches it to the Sina button.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Dialog;
import android.view.View;

final class SinaShareClickListener2 implements View.OnClickListener {
    final Dialog dialog;
    final ShareHelper.ShareListener listener;

    SinaShareClickListener2(Dialog dialog, ShareHelper.ShareListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onShareSina();
        }

    }
}
