/*
 * Entry point of the SUV sequence: plays an 800 ms ZoomSlideIn on the suv view and passes itself
 * to SuvListener, whose branches later read suv, left, right and animView from this object.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomSlideIn;
import com.daimajia.androidanimations.library.YoYo;

class SuvStarter implements Runnable {
  final SUVAnimView animView;
  final ImageView left;
  final ImageView right;
  final View suv;

  SuvStarter(SUVAnimView suvAnimView, View suvView, ImageView leftView,
      ImageView rightView) {
    animView = suvAnimView;
    suv = suvView;
    left = leftView;
    right = rightView;
  }

  public void run() {
    YoYo.with(new ZoomSlideIn()).duration(800L).onEnd(new SuvListener(this)).playOn(suv);
  }
}
