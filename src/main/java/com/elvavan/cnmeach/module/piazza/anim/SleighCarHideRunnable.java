/*
 * Runs 2000 ms after the entrance ends, removing the image with GONE and hiding coolView with
 * INVISIBLE, which keeps its space in the layout.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class SleighCarHideRunnable implements Runnable {
  final SleighCarListener listener;

  SleighCarHideRunnable(SleighCarListener sleighCarListener) {
    listener = sleighCarListener;
  }

  public void run() {
    listener.starter.image.setVisibility(View.GONE);
    listener.starter.animView.coolView.setVisibility(View.INVISIBLE);
  }
}
