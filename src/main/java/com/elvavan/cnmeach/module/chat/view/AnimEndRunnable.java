/*
 * Delayed task from SendGiftAnimView that reports the end of the gift animation through the view's
 * end callback.
 */
package com.elvavan.cnmeach.module.chat.view;

class AnimEndRunnable implements Runnable {
    final SendGiftAnimView view;

    AnimEndRunnable(SendGiftAnimView sendgiftanimview) {
        view = sendgiftanimview;
    }

    @Override
    public void run() {
        view.animEndCallback.onGifEvent();
    }
}
