/*
 * Runnable that plays the SlideInFromLeftAnim on its image view for 2000 ms through YoYo. Like any
 * Android view animation, it has to run on the main thread.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;
import com.elvavan.cnmeach.common.anim.SlideInFromLeftAnim;

/**
 * 左侧双人车：图片在 2000 ms 里从左边滑进来。
 */
class ChatLeftShuangrencheStarter implements Runnable {
    final ChatLeftShuangrencheAnimView view;
    final ImageView imageView;

    ChatLeftShuangrencheStarter(ChatLeftShuangrencheAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The duration is given in milliseconds, and playOn starts the animation on the image at
        // once.
        YoYo.with(new SlideInFromLeftAnim()).duration(2000L).playOn(imageView);
    }
}
