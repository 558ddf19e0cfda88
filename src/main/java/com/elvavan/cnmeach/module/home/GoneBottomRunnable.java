/*
 * Finds the bottom tab bar by id and sets it to GONE.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

/**
 * Hides the bottom tab bar.
 */
class GoneBottomRunnable implements Runnable {
    final MainActivity activity;

    GoneBottomRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View bottom = activity.findViewById(R.id.ll_bottom_main);
        // The lookup returns null when the view is not in the current layout, and then nothing
        // happens.
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
        }
    }
}
