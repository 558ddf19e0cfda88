/*
 * Collapses the activity's panel: panelExpanded is cleared first, so both the animation built for
 * it and movePanel get the collapsed state.
 */
package com.elvavan.cnmeach.module.marry;

class WeddingResetRunner implements Runnable {
    final WeddingHallActivity activity;

    WeddingResetRunner(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public void run() {
        this.activity.panelExpanded = false;
        this.activity.movePanel(this.activity.panelLayout, this.activity.createPanelAnimation(this.activity.panelExpanded), this.activity.panelExpanded);
    }
}
