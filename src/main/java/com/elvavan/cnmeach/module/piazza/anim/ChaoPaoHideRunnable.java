/*
 * Runs 2000 ms after the zoom-in ends and hides the gift image with GONE and coolLayout with
 * INVISIBLE, so coolLayout still keeps its space in the layout.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

class ChaoPaoHideRunnable implements Runnable {
  final ChaoPaoListener starter;

  ChaoPaoHideRunnable(ChaoPaoListener chaoPaoListener) {
    starter = chaoPaoListener;
  }

  public void run() {
    starter.starter.image.setVisibility(View.GONE);
    starter.starter.animView.coolLayout.setVisibility(View.INVISIBLE);
  }
}
