/*
 * Touch listener that returns false for every event, so the touch is not consumed and the view
 * handles it normally.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {

    final NewFriendInfo owner;

    NoOpTouchListener(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
