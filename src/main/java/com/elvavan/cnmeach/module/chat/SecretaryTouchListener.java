/*
 * Any touch on the attached view posts message 43, which hides the keyboard and face panel, and
 * hides the input layout at once.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class SecretaryTouchListener implements View.OnTouchListener {

    final SecretaryActivity activity;

    SecretaryTouchListener(SecretaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {

        Message msgMessage = activity.handler.obtainMessage();
        msgMessage.what = 43;
        activity.handler.sendMessage(msgMessage);
        activity.inputLayout.setVisibility(View.GONE);
        // Returning false lets the view's own touch handling still run.
        return false;
    }

}
