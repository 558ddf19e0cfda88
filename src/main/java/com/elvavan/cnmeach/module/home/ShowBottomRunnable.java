/*
 * Looks the bar up on every run and does nothing when the current layout has no such view.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * Shows the bottom tab bar again.
 */
class ShowBottomRunnable implements Runnable {
    final MainActivity activity;

    ShowBottomRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View bottom = activity.findViewById(R.id.ll_bottom_main);
        if (bottom != null) {
            bottom.setVisibility(View.VISIBLE);
        }
    }
}
