/*
 * Runnable that starts the given AnimationDrawable when run and does nothing if it is null; the
 * adapter reference is never read.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.drawable.AnimationDrawable;

class StartAnimationRunnable implements Runnable {
    final OrganizationActiveRankDetailsAdapter adapter;
    final AnimationDrawable drawable;

    StartAnimationRunnable(OrganizationActiveRankDetailsAdapter adapter, AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable != null) {
            drawable.start();
        }
    }
}
