/*
 * Shows the gift on its view, then posts BaseGiftHideRunnable on giftEndView so the end callback
 * fires 1500 ms later.
 */
package com.elvavan.cnmeach.module.piazza.anim;

class BaseGiftStarter implements Runnable {
  final BaseGiftAnimView view;

  BaseGiftStarter(BaseGiftAnimView baseGiftAnimView) {
    view = baseGiftAnimView;
  }

  public void run() {
	  view.showGift();
	  view.giftEndView.postDelayed(new BaseGiftHideRunnable(this), 1500L);
  }
}
