/*
 * Slides SendGiftAnimView's gift image into the middle of the screen over one second.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.anim.ScaleAndMovePath;
import com.daimajia.androidanimations.library.YoYo;

class GiftSlideRunnable implements Runnable {
    final SendGiftAnimView view;

    GiftSlideRunnable(SendGiftAnimView sendgiftanimview) {
        view = sendgiftanimview;
    }

    @Override
    public void run() {
        // Both x arguments centre the image horizontally, while y goes from screen height plus
        // image height to vertically centred. For example, a 1080x1920 screen and a 200x200 image
        // give x 440, with y moving from 2120 to 860.
        YoYo.with(new ScaleAndMovePath(App.screen_width / 2 - view.giftImage.getWidth() / 2, App.screen_height + view.giftImage.getHeight(), App.screen_width / 2 - view.giftImage.getWidth() / 2, App.screen_height / 2 + -(view.giftImage.getHeight() / 2))).duration(1000L).onEnd(new GiftSlideEndListener(this)).playOn(view.giftImage);
    }
}
