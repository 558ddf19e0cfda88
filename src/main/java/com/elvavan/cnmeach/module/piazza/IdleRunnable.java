/*
 * Holds a fragment and a type but takes no action when run, whatever the type value.
 */
package com.elvavan.cnmeach.module.piazza;

class IdleRunnable implements Runnable {
    final PlazaFragment fragment;
    final int type;

    IdleRunnable(PlazaFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
        } else if (type == 1) {
        }

    }
}
