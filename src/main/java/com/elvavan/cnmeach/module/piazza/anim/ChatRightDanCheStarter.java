/*
 * Runnable that plays the SlideOutRightAnim on its image view for 2000 ms through YoYo, moving the
 * image off to the right. It has to run on the main thread.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;
import com.elvavan.cnmeach.common.anim.SlideOutRightAnim;

/**
 * 右侧单车：图片在 2000 ms 里从右边滑出去。
 */
class ChatRightDanCheStarter implements Runnable {
    final ChatRightDanCheAnimView view;
    final ImageView imageView;

    ChatRightDanCheStarter(ChatRightDanCheAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The duration is given in milliseconds, and playOn starts the animation on the image at
        // once.
        YoYo.with(new SlideOutRightAnim()).duration(2000L).playOn(imageView);
    }
}
