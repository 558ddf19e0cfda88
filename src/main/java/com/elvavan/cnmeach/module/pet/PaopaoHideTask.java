/*
 * Posted with a delay once a pet message appears. When run, it makes the owner fragment's bubble
 * text invisible again while keeping its layout space.
 */
package com.elvavan.cnmeach.module.pet;

import android.view.View;

/**
 * Hides the pet bubble text.
 */
class PaopaoHideTask implements Runnable {

    final PetAnimDownloadListener owner;

    PaopaoHideTask(PetAnimDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.tvPaopao.setVisibility(View.INVISIBLE);
    }
}
