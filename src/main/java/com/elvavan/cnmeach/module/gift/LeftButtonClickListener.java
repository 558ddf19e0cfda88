/*
 * Ends the gift activity on a tap of the left title button.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Left title bar button: closes the gift screen.
 */
class LeftButtonClickListener implements View.OnClickListener {
    final GiftCategoryActivity activity;

    LeftButtonClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() closes the whole activity, not only the current gift tab.
        this.activity.finish();
    }
}
