/*
 * Passes order code 0 to the page's sortGifts when tapped.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Sorts the gift list by hot.
 */
class OrderByHotClickListener implements View.OnClickListener {
    final GiftPageFragment fragment;

    OrderByHotClickListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Code 0 selects the hot order in sortGifts.
        this.fragment.sortGifts(0);
    }
}
