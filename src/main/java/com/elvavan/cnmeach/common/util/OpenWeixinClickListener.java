/*
 * Dialog button listener that, when clicked, opens the WeChat website through
 * WeChatShareUtils.openWeixinWebsite using the activity stored at construction.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenWeixinClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    OpenWeixinClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        WeChatShareUtils.openWeixinWebsite(activity);
    }
}
