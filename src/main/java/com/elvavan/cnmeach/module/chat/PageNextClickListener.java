/*
 * Paging handler that increments the activity's page before loadData, so the load reads the next
 * page number.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class PageNextClickListener implements View.OnClickListener {
    final CollectionActivity activity;

    PageNextClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.page++;
        this.activity.loadData();
    }
}
