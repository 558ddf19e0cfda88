/*
 * A tap on the title moves the tab indicator back to its first page.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Title tap: goes back to the first tab (recommended gifts).
 */
class TitleClickListener implements View.OnClickListener {
    final GiftCategoryActivity activity;

    TitleClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is the first tab; the second argument is passed as true.
        this.activity.tabIndicator.setCurrentItem(0, true);
    }
}
