/*
 * Handles the WeChat-friend button. It picks SharePlatform.wechat_fri, which shareByPlatform sends
 * through ShareManager's wechat platform with flag 0.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.talrera.common.share.core.ShareManager.SharePlatform;

class WechatFriendClickListener implements android.view.View.OnClickListener {
    final ShareDialog dialog;

    WechatFriendClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        // Web-inner shares skip the description request.
        if (dialog.shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_INNER) {
            dialog.shareByPlatform(SharePlatform.wechat_fri, dialog.shareInfo);
        } else {
            dialog.shareOnPlatform(dialog.shareType, SharePlatform.wechat_fri);
        }
    }
}
