/*
 * Confirms a sworn-gift choice: with a pending sworn send it sends the selected gift and sets
 * App.isChooiceSwornGiftTo, otherwise it clears that flag and shows the given text as a centered
 * toast. The popup closes either way.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SwornGiftChooseListener implements View.OnClickListener {
    final GiftPopWindow owner;
    final String jid;
    final PopupWindow dialog;

    SwornGiftChooseListener(GiftPopWindow giftPopWindow, String str, PopupWindow popupWindow) {
        this.owner = giftPopWindow;
        this.jid = str;
        this.dialog = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (owner.pendingSwornSend) {
            // curSendGifts is the static gift that the page listener last selected.
            owner.sendGift(GiftPopWindow.curSendGifts, false);
            App.isChooiceSwornGiftTo = true;
        } else {
            App.isChooiceSwornGiftTo = false;
            ToastUtil.getInstance().showCenterToast(jid);
        }

        dialog.dismiss();
    }
}
