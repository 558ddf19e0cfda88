/*
 * Starts the sleigh car sequence with an 800 ms BigInPlazaAnim on the view's contentLayout; the
 * image is not animated here but is shown and hidden by the later SleighCarListener and
 * SleighCarHideRunnable steps.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.BigInPlazaAnim;
import com.daimajia.androidanimations.library.YoYo;

class SleighCarStarter implements Runnable {
  final SleighCarAnimView animView;
  final ImageView image;

  SleighCarStarter(SleighCarAnimView sleighCarAnimView,
      ImageView imageView) {
    animView = sleighCarAnimView;
    image = imageView;
  }

  public void run() {
    YoYo.with(new BigInPlazaAnim()).duration(800L).onEnd(new SleighCarListener(this))
        .playOn(animView.contentLayout);
  }
}
