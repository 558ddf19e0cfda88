/*
 * Handles the QZone button: a web-inner share goes straight to shareByPlatform with the dialog's
 * ShareInfo, while any other type first requests description words through shareOnPlatform.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.talrera.common.share.core.ShareManager.SharePlatform;

class QZoneClickListener implements android.view.View.OnClickListener {
    final ShareDialog dialog;

    QZoneClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        // The web-inner ShareInfo was supplied by setShareInfoParams, so no request is needed.
        if (dialog.shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_INNER) {
            dialog.shareByPlatform(SharePlatform.qzone, dialog.shareInfo);
        } else {
            dialog.shareOnPlatform(dialog.shareType, SharePlatform.qzone);
        }
    }
}
