/*
 * Click handler that closes an alert dialog and then opens the gift list popup for a stored gift
 * list and position, anchored on the mall activity's popupParent view.
 */
package com.elvavan.cnmeach.module.mall;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GiftPopupManager;

import java.util.ArrayList;

class GiftSendClickListener implements View.OnClickListener {
    final AlertDialogUtil dialogUtil;
    /**
     * Raw list handed to the popup as it was given to the constructor; position is the index
     * passed with it.
     */
    final ArrayList giftList;
    final int position;
    final AllMallMainActivity mallActivity;

    GiftSendClickListener(AllMallMainActivity activity, AlertDialogUtil alertDialogUtil, ArrayList arrayList, int i) {
        this.mallActivity = activity;
        this.dialogUtil = alertDialogUtil;
        this.giftList = arrayList;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the popup opens; the activity is passed in two argument
        // positions, along with its class name as a string tag.
        this.dialogUtil.dismissDialog();
        GiftPopupManager.getInstance().showGiftListPopup(App.ctx, this.mallActivity.popupParent, this.giftList, this.position, this.mallActivity, "AllMallMainActivity", this.mallActivity, false, true);
    }
}
