/*
 * Delayed task that sets the DanChe view's coolLayout INVISIBLE, reaching it through the listener,
 * then the starter, then the view.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class DanCheHideTask implements Runnable {
    final DanCheAnimListener owner;

    DanCheHideTask(DanCheAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.view.coolLayout.setVisibility(View.INVISIBLE);
    }
}
