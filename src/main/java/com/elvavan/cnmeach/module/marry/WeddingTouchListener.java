/*
 * On any touch of the watched view, reveals the input layout, sets inputTouched and userInteracted
 * and calls onInputTouch. Returning false leaves the event unconsumed, so the view still handles
 * it.
 */
package com.elvavan.cnmeach.module.marry;

import android.view.MotionEvent;
import android.view.View;

class WeddingTouchListener implements View.OnTouchListener {
    final WeddingHallActivity activity;

    WeddingTouchListener(WeddingHallActivity weddingHallActivity) {
        this.activity = weddingHallActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.showView(this.activity.inputLayout);
        this.activity.inputTouched = true;
        this.activity.onInputTouch();
        this.activity.userInteracted = true;
        return false;
    }
}
