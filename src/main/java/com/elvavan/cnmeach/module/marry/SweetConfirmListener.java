/*
 * Dialog callback for the sweet confirmation: passes the checked state to takeGiftRain with the
 * type "sweet" and the current wedding's marry id.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

class SweetConfirmListener implements AlertDialogCreator.OnDialogResultListener {
    final WeddingHallActivity activity;

    SweetConfirmListener(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void onResult(boolean checked) {
        this.activity.takeGiftRain("sweet", this.activity.weddingInfo.getMarryId(), checked);
    }
}
