/*
 * Finishes the gift category activity given at construction when the view is clicked.
 */
package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * Back arrow of the custom title: closes the gift screen.
 */
class BackClickListener implements View.OnClickListener {
    final GiftCategoryActivity activity;

    BackClickListener(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
