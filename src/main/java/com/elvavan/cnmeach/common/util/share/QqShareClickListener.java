/*
 * Handles the QQ button of a ShareDialog by choosing one of two dialog share methods according to
 * the dialog's shareType. It reads the dialog's fields directly and does not dismiss the dialog
 * itself.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.talrera.common.share.core.ShareManager;

class QqShareClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    QqShareClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        // When shareType is 12, the dialog's own shareInfo goes through shareByPlatform; any other
        // type is passed to shareOnPlatform together with the qq platform.
        if(this.shareDialog.shareType == 12) {
            this.shareDialog.shareByPlatform(ShareManager.SharePlatform.qq, this.shareDialog.shareInfo);
        } else {
            this.shareDialog.shareOnPlatform(this.shareDialog.shareType, ShareManager.SharePlatform.qq);
        }

    }
}
