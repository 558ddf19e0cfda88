/*
 * Runnable that plays the SlideDownAnim on its image view for 2000 ms through YoYo. Like any
 * Android view animation, it has to run on the main thread.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.daimajia.androidanimations.library.YoYo;
import com.elvavan.cnmeach.common.anim.SlideDownAnim;

/**
 * 左侧浪漫雪橇：图片在 2000 ms 里滑下来。
 */
class ChatLeftLangmanXqStarter implements Runnable {
    final ChatLeftLangmanXqAnimView view;
    final ImageView imageView;

    ChatLeftLangmanXqStarter(ChatLeftLangmanXqAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The duration is given in milliseconds, and playOn starts the animation on the image at
        // once.
        YoYo.with(new SlideDownAnim()).duration(2000L).playOn(imageView);
    }
}
