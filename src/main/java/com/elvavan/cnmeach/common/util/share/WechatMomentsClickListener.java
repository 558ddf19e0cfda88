/*
 * Handles the WeChat Moments button with SharePlatform.wechat. Web-inner shares go straight to
 * shareByPlatform, and all other types request description words first.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.talrera.common.share.core.ShareManager.SharePlatform;

class WechatMomentsClickListener implements android.view.View.OnClickListener {
    final ShareDialog dialog;

    WechatMomentsClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        // Uses the moments branch, which sets no flag, unlike the friend branch.
        if (dialog.shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_INNER) {
            dialog.shareByPlatform(SharePlatform.wechat, dialog.shareInfo);
        } else {
            dialog.shareOnPlatform(dialog.shareType, SharePlatform.wechat);
        }
    }
}
