/*
 * Feeds every touch event to a pinch detector and to a gesture detector backed by
 * MagicImageViewAttacher, then consumes the event. A pinch changes one scale factor kept in a
 * field and applies it to the whole view with setScaleX and setScaleY. Single taps reach the
 * listener through the attacher.
 */
package com.elvavan.cnmeach.common.view.magicimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView: 双指缩放(1-3 倍), 单击回调 OnViewTapListener.
 */
public class MagicImageView extends ImageView {

    private final MagicImageViewAttacher attacher;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Changed only in onScale and kept across pinches.
     */
    private float scale = 1f;

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new MagicImageViewAttacher(this);
        gestureDetector = new GestureDetector(context, attacher);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each factor multiplies the running value and the result is clamped: 2.5 × 1.5 =
                // 3.75 becomes 3, and 1 × 0.8 becomes 1.
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnViewTapListener(MagicImageViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches and taps come from the same stream; returning
        // true keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
