/*
 * Runnable that removes the starter's imageView from layout with GONE and hides coolLayout with
 * INVISIBLE, which keeps its space.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class HaoCheHideTask implements Runnable {
    final HaoCheAnimListener owner;

    HaoCheHideTask(HaoCheAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.imageView.setVisibility(View.GONE);
        owner.owner.view.coolLayout.setVisibility(View.INVISIBLE);
    }
}
