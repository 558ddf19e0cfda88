/*
 * Keeps SecretaryActivity's chat list scrolled to the bottom whenever its ResizeLayout changes
 * size. When the new height differs from the visible window height, it posts message 41, which
 * SecretaryMessageHandler handles by showing the input layout and hiding the face layout.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Rect;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.ResizeLayout;

class KeyboardResizeListener implements ResizeLayout.OnResizeListener {
    final SecretaryActivity activity;

    KeyboardResizeListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        Rect r = new Rect();

        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(r);
        int size = App.screen_height - r.top;
        activity.chatListView.scrollToBottom();
        // the new height differs from the visible window area
        if (h != size) {
            Message msgMessage = activity.handler.obtainMessage();
            msgMessage.what = 41;
            activity.handler.sendMessage(msgMessage);
        }
    }

}
