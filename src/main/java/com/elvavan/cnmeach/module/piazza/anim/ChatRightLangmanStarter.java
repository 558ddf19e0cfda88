/*
 * Runnable that slides the given ImageView down with SlideDownAnim over 2000 ms, then passes the
 * end to a LangmanAnimListener that holds this starter.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.SlideDownAnim;
import com.daimajia.androidanimations.library.YoYo;

class ChatRightLangmanStarter implements Runnable {
    final ChatRightLangmanXqAnimView view;
    /**
     * run animates this image, not the stored view.
     */
    final ImageView imageView;

    ChatRightLangmanStarter(ChatRightLangmanXqAnimView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        YoYo.with(new SlideDownAnim()).duration(2000L).onEnd(new LangmanAnimListener(this)).playOn(imageView);
    }
}
