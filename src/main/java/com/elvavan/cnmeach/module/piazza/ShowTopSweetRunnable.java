package com.elvavan.cnmeach.module.piazza;

/**
 * Runs showTopSweet as a posted task.
 */
class ShowTopSweetRunnable implements Runnable {
    final PlazaFragment fragment;

    ShowTopSweetRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showTopSweet();
    }
}
