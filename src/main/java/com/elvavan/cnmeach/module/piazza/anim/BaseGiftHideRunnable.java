/*
 * Delayed step that reports the end of the gift animation by calling onGifEvent on the view's
 * animEndCallBack.
 */
package com.elvavan.cnmeach.module.piazza.anim;

class BaseGiftHideRunnable implements Runnable {
  final BaseGiftStarter starter;

  BaseGiftHideRunnable(BaseGiftStarter giftStarter) {
    starter = giftStarter;
  }

  public void run() {
	  starter.view.animEndCallBack.onGifEvent();
  }
}
