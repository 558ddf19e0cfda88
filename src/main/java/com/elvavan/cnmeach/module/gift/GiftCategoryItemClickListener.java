/*
 * Does nothing when a row is tapped and keeps a reference to the gift page that created it.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of the gift list; the gifts inside a row take their own taps through the adapter,
 * so a tap on the row itself does nothing.
 */
class GiftCategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Set once by the constructor; onClick never reads it.
     */
    final GiftPageFragment fragment;

    GiftCategoryItemClickListener(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
