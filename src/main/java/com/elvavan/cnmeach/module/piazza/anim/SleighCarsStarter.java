/*
 * Plays an 800 ms BigInPlazaAnim on the given view rather than on a layout of animView;
 * SleighCarsListener then reaches coolView and animCallback through animView.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.elvavan.cnmeach.common.anim.BigInPlazaAnim;
import com.daimajia.androidanimations.library.YoYo;

class SleighCarsStarter implements Runnable {
  final SleighCars animView;
  final View view;

  SleighCarsStarter(SleighCars sleighCars, View targetView) {
    animView = sleighCars;
    view = targetView;
  }

  public void run() {
    YoYo.with(new BigInPlazaAnim()).duration(800L).onEnd(new SleighCarsListener(this)).playOn(view);
  }
}
