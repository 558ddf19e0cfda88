/*
 * Passes order code 1 to the page's sortGifts when tapped.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Sorts the gift list by sales.
 */
class OrderBySellClickListener implements View.OnClickListener {
    final GiftPageFragment fragment;

    OrderBySellClickListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Code 1 selects the sales order in sortGifts.
        this.fragment.sortGifts(1);
    }
}
