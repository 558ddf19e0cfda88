/*
 * Gesture callback that passes confirmed single taps, with the touch position, to an optional
 * OnViewTapListener for the view it was created with.
 */
package com.elvavan.cnmeach.common.view.magicimageview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 给 MagicImageView 接上单击手势.
 */
public class MagicImageViewAttacher extends GestureDetector.SimpleOnGestureListener {

    public interface OnViewTapListener {
        /** x, y 为点在 View 上的位置 */
        void onViewTap(View view, float x, float y);
    }

    private final View view;
    private OnViewTapListener listener;

    public MagicImageViewAttacher(View view) {
        this.view = view;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector go on to report taps for this gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only after a double tap has been ruled out; with no listener the tap is still
        // consumed.
        if (listener != null) {
            listener.onViewTap(view, e.getX(), e.getY());
        }
        return true;
    }
}
