/*
 * Passes order code 2 to the page's sortGifts on every tap.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Sorts the gift list by price (each tap flips the direction).
 */
class OrderByValueClickListener implements View.OnClickListener {
    final GiftPageFragment fragment;

    OrderByValueClickListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The same code is sent on each tap, so any flip of direction is kept inside sortGifts.
        this.fragment.sortGifts(2);
    }
}
