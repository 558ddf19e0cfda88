/*
 * Handles the Sina Weibo button: a web-inner share is sent at once with the dialog's ShareInfo,
 * while other types fetch description words first through shareOnPlatform.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.talrera.common.share.core.ShareManager.SharePlatform;

class SinaShareClickListener implements android.view.View.OnClickListener {
    final ShareDialog dialog;

    SinaShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        // shareByPlatform joins the text and link into one Weibo text.
        if (dialog.shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_INNER) {
            dialog.shareByPlatform(SharePlatform.sinaweibo, dialog.shareInfo);
        } else {
            dialog.shareOnPlatform(dialog.shareType, SharePlatform.sinaweibo);
        }
    }
}
