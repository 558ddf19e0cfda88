/*
 * Dialog callback for the red-packet confirmation: passes the dialog's checked state to
 * takeGiftRain with the type "redpacket" and the current wedding's marry id.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class RedPacketConfirmListener implements AlertDialogCreator.OnDialogResultListener {
    final WeddingHallActivity activity;

    RedPacketConfirmListener(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void onResult(boolean checked) {
        this.activity.takeGiftRain("redpacket", this.activity.weddingInfo.getMarryId(), checked);
    }
}
