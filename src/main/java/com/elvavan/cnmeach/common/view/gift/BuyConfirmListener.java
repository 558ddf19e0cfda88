/*
 * Handles the confirm button of the buy-gift dialog that GiftItemView builds: it closes the dialog
 * and hands the chosen gift, its list and its position back to the owning view.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.ArrayList;

import net.dalrira.Gifts;

class BuyConfirmListener implements View.OnClickListener {
    final GiftItemView owner;
    final AlertDialogUtil buyAlert;
    final Gifts iGift;
    final int index;
    final ArrayList list;

    BuyConfirmListener(GiftItemView giftItemView, AlertDialogUtil alertDialogUtil, Gifts gifts,
                       ArrayList arrayList, int i) {
        this.owner = giftItemView;
        this.buyAlert = alertDialogUtil;
        this.iGift = gifts;
        this.list = arrayList;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the prompt goes away even when no buy callback is set.
        buyAlert.dismissDialog();
        owner.notifyBuyGift(iGift, list, index);
    }
}
