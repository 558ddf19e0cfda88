package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.anim.ScaleAndMovePath;
import com.daimajia.androidanimations.library.b_2;

class GiftSlideRunnable implements Runnable {
    final SendGiftAnimView view;

    GiftSlideRunnable(SendGiftAnimView sendgiftanimview) {
        view = sendgiftanimview;
    }

    @Override
    public void run() {
        // The gift is horizontally centred, starts just below the bottom of the screen, and ends
        // vertically centred, over 1000 ms.
        b_2.a(new ScaleAndMovePath(App.screen_width / 2 - view.giftImage.getWidth() / 2, App.screen_height + view.giftImage.getHeight(), App.screen_width / 2 - view.giftImage.getWidth() / 2, App.screen_height / 2 + -(view.giftImage.getHeight() / 2))).a(1000L).a(new GiftSlideEndListener(this)).a(view.giftImage);
    }
}
