/*
 * Runnable that opens the send page through gotoSend with all three arguments null.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 首次进入联盟广场后打开发言页。
 */
class FirstRunSendRunnable implements Runnable {
    final PlazaFragment fragment;

    FirstRunSendRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gotoSend(null, null, null);
    }
}
