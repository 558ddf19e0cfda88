/*
 * Only counts long presses in clickCount. Returning false leaves the press unconsumed, so the
 * view's normal click still follows.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * Long press on a bottom item: counted, then handled as a normal click.
 */
class TabViewLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    TabViewLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.clickCount++;
        return false;
    }
}
