/*
 * Delayed step that reports the end of the kiss gift animation by calling the view's
 * animEndCallback.onGifEvent.
 */
package com.elvavan.cnmeach.module.piazza.anim;

class KissGiftHeartStarter implements Runnable {
  final KissGiftAnimView view;

  KissGiftHeartStarter(KissGiftAnimView kissGiftAnimView) {
    view = kissGiftAnimView;
  }

  public void run() {
    view.animEndCallback.onGifEvent();
  }
}
