/*
 * Click handler that closes the dialog it was built with. ShareHelper.showShareDialog attaches it
 * to the cancel button.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
