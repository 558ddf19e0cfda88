/*
 * Hides coolView with INVISIBLE 2000 ms after the entrance ends; unlike the single-car version,
 * there is no image to remove.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class SleighCarsHideRunnable implements Runnable {
  final SleighCarsListener listener;

  SleighCarsHideRunnable(SleighCarsListener sleighCarsListener) {
    listener = sleighCarsListener;
  }

  public void run() {
    listener.starter.animView.coolView.setVisibility(View.INVISIBLE);
  }
}
