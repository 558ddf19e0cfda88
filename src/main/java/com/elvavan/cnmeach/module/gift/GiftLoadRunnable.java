/*
 * Each run builds a new CategoryLoadTask of the page and executes it.
 */
package com.elvavan.cnmeach.module.gift;

/**
 * Delayed first load of the page: reads the gift list and categories from the database.
 */
class GiftLoadRunnable implements Runnable {
    final GiftPageFragment fragment;

    GiftLoadRunnable(GiftPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fresh task instance per run, so the runnable can be posted more than once.
        this.fragment.new CategoryLoadTask().execute();
    }
}
