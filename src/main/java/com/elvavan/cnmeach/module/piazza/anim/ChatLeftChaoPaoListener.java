/*
 * End callback for the left slide-in: it always makes the image visible, but starts its frame
 * animation only while the view's online flag is true. The background must be an
 * AnimationDrawable, or the cast throws ClassCastException.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class ChatLeftChaoPaoListener implements YoYo.AnimatorCallback {
  final ChatLeftChaoPaoStarter starter;

  ChatLeftChaoPaoListener(
      ChatLeftChaoPaoStarter chatLeftChaoPaoStarter) {
    starter = chatLeftChaoPaoStarter;
  }

  public void call(Animator animator) {
    starter.image.setVisibility(View.VISIBLE);
    if (starter.animView.online)
      ((AnimationDrawable) starter.image.getBackground()).start();
  }
}
