/*
 * Confirm-button handler for a ShareDialog. When the dialog's shareType is 12, it passes the
 * shareInfo text to sendToPlaza. For any type, it then dismisses the dialog.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

class ShareConfirmClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    ShareConfirmClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        if(this.shareDialog.shareType == 12) {
            this.shareDialog.sendToPlaza(this.shareDialog.shareInfo.getText());
        }

        this.shareDialog.dismiss();
    }
}
