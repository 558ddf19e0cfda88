/*
 * Runnable that brings the given ImageView in with SlideInFromRightAnim over 2000 ms, then passes
 * the end to a ShuangrencheAnimListener that holds this starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.SlideInFromRightAnim;
import com.daimajia.androidanimations.library.YoYo;

class ChatRightShuangrencheStarter implements Runnable {
    final ChatRightShuangrencheAnimView view;
    /**
     * run animates this image, not the stored view.
     */
    final ImageView imageView;

    ChatRightShuangrencheStarter(ChatRightShuangrencheAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        YoYo.with(new SlideInFromRightAnim()).duration(2000L).onEnd(new ShuangrencheAnimListener(this)).playOn(imageView);
    }
}
