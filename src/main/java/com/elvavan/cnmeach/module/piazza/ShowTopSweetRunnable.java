package com.elvavan.cnmeach.module.piazza;

/**
 * Runs the top-tweet display as a posted task.
 */
class ShowTopSweetRunnable implements Runnable {
    final PlazaFragment fragment;

    ShowTopSweetRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showTopSweetOnUi();
    }
}
