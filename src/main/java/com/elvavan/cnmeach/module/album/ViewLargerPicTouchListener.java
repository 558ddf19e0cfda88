/*
 * Touch listener that detects leftward swipes on ViewLargerPic, storing the current and down
 * points on the activity.
 */
package com.elvavan.cnmeach.module.album;

import android.view.MotionEvent;
import android.view.View;

class ViewLargerPicTouchListener implements View.OnTouchListener {
    final ViewLargerPic pic;

    ViewLargerPicTouchListener(final ViewLargerPic pic) {
        this.pic = pic;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        pic.touchX = event.getX();
        pic.touchY = event.getY();
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pic.downX = pic.touchX;
                pic.downY = pic.touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the previous event, not from the down point. E.g.
                // lastX 200 and touchX 170 give -30, which is below -20, so onSwipeLeft is called
                // and its result returned.
                int distance = (int) (pic.touchX - pic.lastX);
                if (distance < -20) {

                    result = pic.onSwipeLeft();
                } else {
                    pic.swiping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                pic.swiping = false;
                break;
        }
        // Updated after the switch, so the next move compares with this event.
        pic.lastX = pic.touchX;
        return result;
    }
}
