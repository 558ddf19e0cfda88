/*
 * Two-stage animation. The runnable slides the anim view's content layout in from the right over
 * 2000 ms, and the YoYo end callback then reveals the image and starts its frame animation. It is
 * both the Runnable and the callback, so one object drives both stages.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;
import com.elvavan.cnmeach.common.anim.SlideInFromRightAnim;
import com.nineoldandroids.animation.Animator;

/**
 * 右侧超跑：内容在 2000 ms 里从右边滑进来，结束后显示图片并让它动起来。
 */
class ChatRightChaoPaoStarter implements Runnable, YoYo.AnimatorCallback {
    final ChatRightChaoPaoAnimView animView;
    final ImageView image;

    ChatRightChaoPaoStarter(ChatRightChaoPaoAnimView animView, ImageView image) {
        this.animView = animView;
        this.image = image;
    }

    @Override
    public void run() {
        // Passing this to onEnd makes call run only after the slide finishes, so the image stays
        // hidden until the content is in place.
        YoYo.with(new SlideInFromRightAnim()).duration(2000L).onEnd(this).playOn(animView.contentLayout);
    }

    @Override
    public void call(Animator animator) {
        // The cast requires the image's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException.
        image.setVisibility(View.VISIBLE);
        ((AnimationDrawable) image.getBackground()).start();
    }
}
