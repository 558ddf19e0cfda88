/*
 * Shared tap handler for GiftItemView's gift images: it reads the view tag as an Integer list
 * index in index mode, otherwise as the Gifts object, and forwards both to onGiftClicked.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

import net.dalrira.Gifts;

class GiftItemClickListener2 implements View.OnClickListener {
    final GiftItemView owner;

    GiftItemClickListener2(GiftItemView giftItemView) {
        this.owner = giftItemView;
    }

    @Override
    public void onClick(View v) {
        // The argument that does not apply keeps its placeholder, -1 or null.
        int index = -1;
        Gifts iGift = null;
        if (owner.indexMode) {
            index = (Integer) (v.getTag());
        } else {
            iGift = (Gifts) (v.getTag());
        }
        owner.onGiftClicked(iGift, index);
    }
}
