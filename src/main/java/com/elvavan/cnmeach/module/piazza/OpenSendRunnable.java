/*
 * Runnable that opens the send page through gotoSend with all three arguments null.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 切到联盟广场后延时打开发言页。
 */
class OpenSendRunnable implements Runnable {
    final PlazaFragment fragment;

    OpenSendRunnable(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gotoSend(null, null, null);
    }
}
