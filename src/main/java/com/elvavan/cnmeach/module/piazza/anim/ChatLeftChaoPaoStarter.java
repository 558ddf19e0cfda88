/*
 * Slides the view's contentLayout in from the left over 2000 ms; the image is held only so that
 * ChatLeftChaoPaoListener can show and animate it once the slide finishes.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.SlideInFromLeftAnim;
import com.daimajia.androidanimations.library.YoYo;

class ChatLeftChaoPaoStarter implements Runnable {
  final ChatLeftChaoPaoAnimView animView;
  final ImageView image;

  ChatLeftChaoPaoStarter(ChatLeftChaoPaoAnimView chatLeftChaoPaoAnimView,
      ImageView imageView) {
    animView = chatLeftChaoPaoAnimView;
    image = imageView;
  }

  public void run() {
    YoYo.with(new SlideInFromLeftAnim()).duration(2000L)
        .onEnd(new ChatLeftChaoPaoListener(this)).playOn(animView.contentLayout);
  }
}
