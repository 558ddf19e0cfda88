/*
 * Keeps the image in a single Matrix that every gesture edits with postScale or postTranslate,
 * each followed by checkBorder and setImageMatrix. The crop box is a square as wide as the view
 * minus horizontalPadding on both sides, centred vertically. fitToClipBox sets a starting scale at
 * which the image covers that square, and pinch zoom is clamped between initScale and MAX_SCALE.
 * Touches go first to the GestureDetector built with ClipZoomGestureListener, and clip renders the
 * view and cuts the square out.
 */
package com.elvavan.cnmeach.module.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 裁剪用的图片：双指缩放、拖动、双击放大；中间的正方形框就是裁剪区域
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    /**
     * Static, and rewritten by fitToClipBox to twice the fitted scale, so every instance shares
     * whatever value was set last.
     */
    static float midScale = 2.0f;
    static final float MAX_SCALE = 4.0f;

    /**
     * The scale at which the image just covers the crop box; pinch zoom never goes below it.
     */
    float initScale = 1.0f;
    boolean isAutoScale;
    /** 裁剪框离左右的边距 */
    int horizontalPadding = 20;

    private final Matrix scaleMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Stays true until the first layout that has both a drawable and a width fits the image;
     * setImageBitmap sets it again.
     */
    private boolean once = true;
    private float lastX, lastY;
    /**
     * Pointer count from the previous event; a change restarts the drag origin, so adding or
     * lifting a finger does not make the image jump.
     */
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, new ClipZoomGestureListener(this));
        setOnTouchListener(this);
    }

    /** 放大或缩小到目标比例的动画 */
    class AutoScaleRunnable implements Runnable {
        final float targetScale;
        final float x, y;
        final float step;

        AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // Each frame grows or shrinks the image by 7%. Example: going from 1.0 toward 2.0, ten
            // frames reach about 1.97 and the eleventh overshoots to about 2.10, which the final
            // correction brings back to 2.0.
            this.step = getScale() < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            scaleMatrix.postScale(step, step, x, y);
            checkBorder();
            setImageMatrix(scaleMatrix);
            float current = getScale();
            // Reschedules itself every 16 ms until the target scale is reached or passed.
            if ((step > 1f && current < targetScale) || (step < 1f && current > targetScale)) {
                postDelayed(this, 16);
            } else {
                // The last step scales by target/current, so the scale lands exactly on the target
                // and any overshoot is undone.
                float delta = targetScale / current;
                scaleMatrix.postScale(delta, delta, x, y);
                checkBorder();
                setImageMatrix(scaleMatrix);
                isAutoScale = false;
            }
        }
    }

    /**
     * Reads only MSCALE_X. That equals the zoom because this class applies only uniform scales and
     * translations, never rotation.
     */
    public final float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Scales only when the pinch moves away from a limit it has not reached: growing below
        // MAX_SCALE or shrinking above initScale. The factor is then clamped to the bounds.
        // Example: at scale 3.8 a factor of 1.1 would give 4.18, so it is cut to 4.0/3.8 ≈ 1.053
        // and the scale ends at exactly MAX_SCALE.
        if ((scale < MAX_SCALE && factor > 1f) || (scale > initScale && factor < 1f)) {
            if (factor * scale < initScale) {
                factor = initScale / scale;
            }
            if (factor * scale > MAX_SCALE) {
                factor = MAX_SCALE / scale;
            }
            scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            checkBorder();
            setImageMatrix(scaleMatrix);
        }
        // Returning true marks this step as handled, so the detector measures the next factor from
        // here instead of accumulating movement.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the tap listener consumes the event, the pinch and drag handling below skips it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // The drag follows the centroid of all fingers, so a two-finger pinch also pans by the
        // movement of its midpoint.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = count;
        // Secondary pointer down and up events carry index bits and match no case here; the
        // pointer-count check above covers them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorder();
                    setImageMatrix(scaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next touch start from a fresh drag origin.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Fits only once per image, after the view has a width; later layouts keep the user's zoom
        // and position.
        if (once && d != null && getWidth() > 0) {
            fitToClipBox(d);
            once = false;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Re-arms the fit and forces a layout, so the new bitmap is fitted to the crop box on the
        // next pass.
        once = true;
        requestLayout();
    }

    private void fitToClipBox(Drawable d) {
        int box = getWidth() - 2 * horizontalPadding;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes the image's shorter side fill the box while the longer side
        // overflows it. Example: a 400-pixel-wide view with padding 20 gives a 360 box, so a
        // 720×1080 image gets max(0.5, 0.333) = 0.5 and becomes 360×540.
        float scale = Math.max(box * 1.0f / dw, box * 1.0f / dh);
        initScale = scale;
        midScale = scale * 2;
        scaleMatrix.reset();
        // The image is first centred in the view at its natural size, then scaled about the view
        // centre, which keeps it centred.
        scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        scaleMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(scaleMatrix);
    }

    /**
     * Maps the drawable's natural bounds through the matrix to get its on-screen rectangle; with
     * no drawable it returns an empty rectangle at the origin.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            scaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /** 图片不能离开裁剪框 */
    private void checkBorder() {
        RectF rect = getMatrixRectF();
        int box = getWidth() - 2 * horizontalPadding;
        // Example: in a 400×600 view with padding 20 the box is 360 wide and its top is at
        // (600-360)/2 = 120.
        float boxTop = (getHeight() - box) / 2f;
        float dx = 0, dy = 0;
        // Each axis is corrected on one side only, and a gap on the left or top takes priority
        // over one on the right or bottom. Example: with padding 20, an image whose left edge sits
        // at 35 is moved by -15.
        if (rect.left > horizontalPadding) {
            dx = horizontalPadding - rect.left;
        } else if (rect.right < getWidth() - horizontalPadding) {
            dx = getWidth() - horizontalPadding - rect.right;
        }
        if (rect.top > boxTop) {
            dy = boxTop - rect.top;
        } else if (rect.bottom < boxTop + box) {
            dy = boxTop + box - rect.bottom;
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    /** 截出裁剪框里的图 */
    public Bitmap clip() {
        // Draws the whole view, matrix included, into a full-size bitmap and crops the box from
        // it, so the result is in view pixels, not at the image's own resolution.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int box = getWidth() - 2 * horizontalPadding;
        // Example: a 400×600 view with padding 20 yields a 360×360 square taken from x=20, y=120.
        // When the height minus the box is odd, integer division drops the half pixel.
        return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - box) / 2, box, box);
    }
}
