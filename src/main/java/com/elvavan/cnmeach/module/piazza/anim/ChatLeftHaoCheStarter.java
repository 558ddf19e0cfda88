/*
 * Same pattern as the ChaoPao chat starter: a 2000 ms SlideInFromLeftAnim on the view's
 * contentLayout, after which ChatLeftHaoCheListener reads animView.online and image from this
 * object.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.SlideInFromLeftAnim;
import com.daimajia.androidanimations.library.YoYo;

class ChatLeftHaoCheStarter implements Runnable {
  final ChatLeftHaoCheAnimView animView;
  final ImageView image;

  ChatLeftHaoCheStarter(ChatLeftHaoCheAnimView chatLeftHaoCheAnimView,
      ImageView imageView) {
    animView = chatLeftHaoCheAnimView;
    image = imageView;
  }

  public void run() {
    YoYo.with(new SlideInFromLeftAnim()).duration(2000L)
        .onEnd(new ChatLeftHaoCheListener(this)).playOn(animView.contentLayout);
  }
}
