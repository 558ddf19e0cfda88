/*
 * Hides coolView with INVISIBLE, keeping its layout space, 2000 ms after SuvListener runs.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class SuvHideRunnable implements Runnable {
  final SuvListener listener;

  SuvHideRunnable(SuvListener suvListener) {
    listener = suvListener;
  }

  public void run() {
    listener.starter.animView.coolView.setVisibility(View.INVISIBLE);
  }
}
