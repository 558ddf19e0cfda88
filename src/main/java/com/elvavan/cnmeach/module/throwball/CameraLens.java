/*
 * Draws a black shutter effect whose shapes grow as animProgress goes from 0 to 1. onSizeChanged
 * caches the size and the derived offsets. onDraw draws one half with drawHalf, rotates the canvas
 * 180 degrees around the centre and draws the same half again, so the two halves are
 * point-symmetric; at progress 0 nothing is drawn.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CameraLens extends View {

    private int width;

    private int height;

    private float lensRatio;

    private float topOffset;

    private float bottomOffset;

    private Paint paint;

    private float bottomY;

    private AnimCallback animCallback;

    private float animProgress = 0f;

    private final int duration = 1600;

    private final int halfDuration = duration / 2;

    public CameraLens(Context context) {
        super(context);
        initPaint();
    }

    public CameraLens(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CameraLens(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setAnimCallback(AnimCallback animCallback) {
        this.animCallback = animCallback;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // lensRatio is the slope of a line that drops a third of the height across the full width,
        // so lensRatio * width / 2 is one sixth of the height.
        lensRatio = (height * (1f / 3)) / width;
        topOffset = (height * (1f / 3));
        bottomOffset = ((-1f / 3) * height / width);
        bottomY = (2f / 3) * height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animProgress != 0) {
            drawHalf(canvas);
            canvas.rotate(180, width / 2, height / 2);
            drawHalf(canvas);
        }
    }

    private void drawHalf(Canvas canvas) {
        Path topPath = new Path();
        topPath.moveTo(0f, 0f);
        topPath.lineTo(width*0.5f*animProgress, 0);
        // The top shape's right edge moves from 0 to mid-width, and its lower-right corner sits at
        // height / 3 + height / 6 * progress. With height 900 at progress 1, the shape runs (0,0),
        // (w/2,0), (w/2,450), (0,300).
        topPath.lineTo(width*0.5f*animProgress, lensRatio * 1 / 2 * width * animProgress + topOffset);
        topPath.lineTo(0f, height * (1f / 3));
        topPath.close();
        canvas.drawPath(topPath, paint);
        // save and restore confine the translate to this shape, so the next shape starts from the
        // untranslated canvas.
        canvas.save();
        Path leftPath = new Path();
        leftPath.moveTo(width * 0.5f, 0f);
        leftPath.lineTo(width, 0f);
        leftPath.lineTo(width, width * -0.5f + (2f / 3) * height);
        leftPath.lineTo(width * 0.5f, height * 0.5f);
        leftPath.close();
        // Shifts the shape up by half the height at progress 0 and not at all at progress 1,
        // sliding it down into place.
        canvas.translate(0, height * -0.5f * (1f - animProgress));
        canvas.drawPath(leftPath, paint);
        canvas.restore();
        canvas.save();
        Path rightPath = new Path();
        rightPath.moveTo(width, height * (1f / 3));
        rightPath.lineTo(width, height * (1f / 3) + height * (1f / 3) * animProgress);
        // This triangle on the right edge grows from a point at height / 3 until it spans another
        // third of the height downward and half the width inward.
        rightPath.lineTo(width - width * 0.5f * animProgress, height * (1f / 3) + (1f / 6) * height * animProgress);
        rightPath.close();
        canvas.drawPath(rightPath, paint);
        canvas.restore();
    }

    public interface AnimCallback {
    }
}
