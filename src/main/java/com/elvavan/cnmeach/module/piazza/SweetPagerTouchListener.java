/*
 * Stops parent views from taking the pager's horizontal swipe while the finger is down.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指在热门语音翻页上时，不让外层列表抢走滑动。
 */
class SweetPagerTouchListener implements View.OnTouchListener {
    final PlazaFragment fragment;

    SweetPagerTouchListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            // The flag is true on DOWN and MOVE and false on UP and CANCEL, so parents can
            // intercept again once the gesture ends.
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // Returning false leaves the event unconsumed, so the pager still handles its own swipe.
        return false;
    }
}
