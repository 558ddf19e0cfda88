/*
 * Slides the image itself, not the view's contentLayout as the other chat starters do, out to the
 * left over 2000 ms, with ChatLeftDanCheListener as the end callback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.SlideOutLeftAnim;
import com.daimajia.androidanimations.library.YoYo;

class ChatLeftDanCheStarter implements Runnable {
  final ChatLeftDanCheAnimView animView;
  final ImageView image;

  ChatLeftDanCheStarter(ChatLeftDanCheAnimView chatLeftDanCheAnimView,
      ImageView imageView) {
    animView = chatLeftDanCheAnimView;
    image = imageView;
  }

  public void run() {
    YoYo.with(new SlideOutLeftAnim()).duration(2000L)
        .onEnd(new ChatLeftDanCheListener(this)).playOn(image);
  }
}
