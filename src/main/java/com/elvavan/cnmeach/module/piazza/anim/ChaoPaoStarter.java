/*
 * Entry point of the ChaoPao sequence: as a Runnable it plays an 800 ms ZoomSlideIn on the view's
 * contentLayout and hands itself to ChaoPaoListener, whose later steps read animView and image
 * from it.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomSlideIn;
import com.daimajia.androidanimations.library.YoYo;

class ChaoPaoStarter implements Runnable {
  final ChaoPaoAnimView animView;
  final ImageView image;

  ChaoPaoStarter(ChaoPaoAnimView chaoPaoAnimView,
      ImageView imageView) {
    animView = chaoPaoAnimView;
    image = imageView;
  }

  public void run() {
    YoYo.with(new ZoomSlideIn()).duration(800L).onEnd(new ChaoPaoListener(this))
        .playOn(animView.contentLayout);
  }
}
