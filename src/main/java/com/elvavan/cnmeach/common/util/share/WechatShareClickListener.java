/*
 * Closes the dialog, then forwards the click to the listener's onShareWechat. A null listener
 * means the click only closes the dialog. ShareHelper.showShareDialog attaches it to the weixin
 * button.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Dialog;
import android.view.View;

final class WechatShareClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ShareHelper.ShareListener listener;

    WechatShareClickListener(Dialog dialog, ShareHelper.ShareListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onShareWechat();
        }

    }
}
