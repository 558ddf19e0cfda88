/*
 * Tab click handler that calls switchTab(0, 3) on the activity with fixed arguments, whatever view
 * was clicked.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class FavoriteTabClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    FavoriteTabClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.switchTab(0, 3);
    }
}
