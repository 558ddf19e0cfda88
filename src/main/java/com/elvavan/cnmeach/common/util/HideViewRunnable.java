/*
 * Runnable that sets the given view to INVISIBLE, so it stops showing but keeps its layout space.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final View view;

    HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.INVISIBLE);
    }
}
