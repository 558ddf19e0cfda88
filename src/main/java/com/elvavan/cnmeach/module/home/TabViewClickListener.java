/*
 * The view's tag must be an Integer index. The click goes through the activity's indexCallback,
 * the same path as any other tab change.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * Click on a bottom item; its tag holds the tab index.
 */
class TabViewClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabViewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.indexCallback.onIndexChanged((Integer) v.getTag());
    }
}
