/*
 * Handles double taps on a ClipZoomImageView by posting an AutoScaleRunnable 16 ms later with the
 * tap point. The runnable targets midScale when the current scale is below it, and initScale
 * otherwise; either way isAutoScale is set.
 */
package com.elvavan.cnmeach.module.album;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ClipZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ClipZoomImageView view;
    ClipZoomGestureListener(final ClipZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // While an auto-scale is in progress, the tap is consumed and nothing else happens.
        if (view.isAutoScale)
        {
            return true;
        }
        float x = e.getX();
        float y = e.getY();
        if (view.getScale() < ClipZoomImageView.midScale)
        {
            view.postDelayed(view.new AutoScaleRunnable(
                    ClipZoomImageView.midScale, x, y), 16);
            view.isAutoScale = true;
        } else
        {
            view.postDelayed(view.new AutoScaleRunnable(
                    view.initScale, x, y), 16);
            view.isAutoScale = true;
        }
        return true;
    }
}
